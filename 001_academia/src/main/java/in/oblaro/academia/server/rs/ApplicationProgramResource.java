/*
 * Exposes the REST endpoints under /applicationProgram for the programs (batch-seat
 * configurations) that an applicant picks within an application. The endpoints cover adding and
 * deleting programs, approving, rejecting and withdrawing them, and issuing, accepting and
 * rejecting offer letters, along with dashboard statistics and lookup lists. Most methods check
 * preconditions first, then map between web DTOs and entities with the Dozer mapper, and then call
 * the services that persist changes and fire user-triggered events by name. Many endpoints that
 * change a status finish by handing the affected application and program ids to the external
 * integration service on a separate thread, so the HTTP response does not wait for that push. The
 * only mutable state the class holds is the static semaphore, which makes concurrent addPrograms
 * calls run one at a time.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.model.ApplicationProgramFeesModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSAdmissionStatisticsModel;
import in.oblaro.academia.common.wsentity.WSApplicationCommentsReportModel;
import in.oblaro.academia.common.wsentity.WSApplicationPendingOfferFlag;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetailModel;
import in.oblaro.academia.common.wsentity.WSApplicationProgramForAcceptOfferLetter;
import in.oblaro.academia.common.wsentity.WSApplicationProgramPreferences;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageDetails;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStatusReason;
import in.oblaro.academia.common.wsentity.WSApplicationRaisePriority;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSMarkApplicationOffTrack;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.PaymentGatewayMaster;
import in.oblaro.academia.server.entity.PostSchoolStudiesRecommendation;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ApplicantProgramModel;
import in.oblaro.academia.server.model.ApplicationAdmissionDetailStatusModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.ApplicationTimelineService;
import in.oblaro.academia.server.service.DTEFApplicationProgramDetailService;
import in.oblaro.academia.server.service.DataRequirementSetupService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentGatewayMasterService;
import in.oblaro.academia.server.service.PostSchoolStudiesRecommendationService;
import in.oblaro.academia.server.service.PostSchoolStudiesSectionService;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.service.SelectionProcessService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.ProgramBatchSeatConfigurationServiceImpl;
import in.oblaro.academia.server.studenthero.service.StudentHeroService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.service.DocumentTemplateConfService;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationProgram")
@Api(value = "Application Program")
public class ApplicationProgramResource {

	private class GridDataWSApplicationCommentsReportModel extends GridData<WSApplicationCommentsReportModel> {
	}

	/**
	 * Holds a single permit and is static, so every addPrograms call in this JVM runs one at a
	 * time. This stops two requests from both passing the duplicate-program check before either
	 * one has saved. Other endpoints do not take this permit.
	 */
	static Semaphore semaphore = new Semaphore(1);

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;
	
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Dozer mapper used for entity-to-DTO and DTO-to-entity conversion, both field by field.
	 * Fields that it cannot map are filled in by hand after each map call in the methods below.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ApplicationProgramApprovalService applicationProgramApprovalService;
	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;
	/**
	 * Injected as the implementation class rather than an interface. It supplies findById,
	 * findByIds and findByProgramBatchSeatConfigurationId for the part-time checks and the
	 * seat-capacity checks.
	 */
	@Autowired
	private ProgramBatchSeatConfigurationServiceImpl programBatchSeatConfigurationService;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;

	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private ApplicantPersonService applicantPersonService;

	@Autowired
	private ApplicationTimelineService applicationTimelineService;

	@Autowired
	private SelectionProcessService selectionProcessService;
	
	@Autowired
	private ApplicationProgramDetailService applicationProgramDetailService;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	ApplicationAdmissionDetailService applicationAdmissionDetailService;

	/**
	 * Rebuilds the per-program data named after its DTEF prefix once approval, rejection or
	 * withdrawal has changed program statuses.
	 */
	@Autowired
	DTEFApplicationProgramDetailService dtefApplicationProgramDetailService;
	
	@Autowired
	private PostSchoolStudiesRecommendationService postSchoolStudiesRecommendationService;

	/**
	 * Pattern with thousands grouping and exactly two decimals. For currency "R" the grouping
	 * commas are later replaced with spaces, so 12345.5 is formatted as "12,345.50" and sent as
	 * "12 345.50".
	 */
	private static final String DECIMAL_FORMAT = "#,##0.00";
	/**
	 * Offer-letter stage label passed to the program-detail service for full admission offers.
	 * Provisional offers use the literal "PROVISIONAL" instead.
	 */
	private static final String ADMISSION = "ADMISSION";

	@Autowired
	private PaymentGatewayMasterService paymentGatewayMasterService;

	/**
	 * A second field of the same service type as userTriggeredEventProcessorService. Only
	 * rejectOfferLetter fires its OFFER_LETTER_DECLINED event through this field.
	 */
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@Autowired
	private PostSchoolStudiesSectionService postSchoolStudiesSectionService;

	@Autowired
	private CategoryInfoService categoryInfoService;

	@Autowired
	private DataRequirementSetupService dataRequirementSetupService;
	
	@Autowired
	@Qualifier("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;
	
	@Autowired
	private ProgramOtherDetailsService programOtherDetailsService;
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
    @Autowired
    private SGAppointmentService sgAppointmentService;
    
	@Autowired
	private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

	/**
	 * Named logger for the external integration push, so messages about that push can be routed
	 * apart from the normal application log.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Autowired
	private StudentHeroService studentHeroService;

	/**
	 * Named logger for the background student-hero request that addPrograms starts after saving.
	 */
	private static final Logger STUDENT_HERO_LOGGER = LogManager.getLogger("StudentHeroLogger");


	/**
	 * @param applicationID - Application ID to fetch its associated application
	 *                      programs.
	 * @return List of Application programs
	 */
	@GET
	@Path("/findByApplicationId")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findByApplicationID(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID) {
		// Passes the request straight to the optimised service query. That query returns
		// preference DTOs, so no mapping happens here.
		return applicationProgramService.findByApplicationIDOptimized(applicationID);
	}

	/**
	 * @param wsApplicationProgram - Application program entity to be saved.
	 * @return ID of saved Application program
	 */
	@POST
	@Path("/create")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam("Application Program") WSApplicationProgram wsApplicationProgram) {
		// Validation runs before mapping, so a second full-time program for an existing student
		// throws before anything is saved.
		validatePrograms(wsApplicationProgram);
		ApplicationProgram applicationProgram = mapper.map(wsApplicationProgram, ApplicationProgram.class);
		// Returns the new id that the service generates. Nothing else, such as the application
		// owner, is updated by this endpoint.
		return applicationProgramService.create(applicationProgram);
	}

		/**
		 * @param applicationProgramId - ID of application program entity to be deleted.
		 * @return ID of deleted Application program
		 */
		@DELETE
		@Path("/delete/{id}")
		@Produces(value = { MediaType.APPLICATION_JSON, })
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "Delete Record", response = Long.class)
		public Long delete(
				@ApiParam("Id") @PathParam(value = "id") final Long applicationProgramId,
				@QueryParam("whetherDeletedFromPortal") final Boolean whetherDeletedFromPortal) {
			// The timeline is loaded together with the program because the first timeline row has
			// to be deleted before the program row can go.
			ApplicationProgram applicationProgram = null;
			applicationProgram = applicationProgramService.findWithApplicationTimeLine(applicationProgramId);
			
			// All five links are checked so that the appointment lookup below never dereferences a
			// missing association. If any link is absent, the appointment check is skipped and the
			// method goes on to the ordinary deletion rules.
			if (applicationProgram != null && applicationProgram.getApplication() != null
					&& applicationProgram.getAcademyLocation() != null && applicationProgram.getProgram() != null
					&& applicationProgram.getProgramBatchSeatConfiguration() != null
					&& applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) {
				// Asks whether an appointment already exists for this application, academy
				// location, program, batch and batch-seat configuration. The first argument is
				// passed as null.
				boolean existsInSGAppointment = sgAppointmentService.existsByAlProgramBatchSeatType(null,
						applicationProgram.getApplication().getId(), applicationProgram.getAcademyLocation().getId(),
						applicationProgram.getProgram().getId(),
						applicationProgram.getProgramBatchSeatConfiguration().getBatch().getId(),
						applicationProgram.getProgramBatchSeatConfiguration().getId());

				// Returns 0 instead of the id and leaves the program and all related rows
				// untouched. A caller can tell a kept program (0) from a deleted one (its id).
				if (existsInSGAppointment) {
					return (long) 0;
				}
			}
			
			// A program that is missing, or one with no application, is reported with the same
			// PROGRAM_DEPENDENCY_EXISTS code used for a failed delete.
			if (applicationProgram == null || applicationProgram.getApplication() == null) {
				throw new AcademiaApplicationException("PROGRAM_DEPENDENCY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			ProgramBatchSeatConfiguration batchSeatConfiguration = applicationProgram.getProgramBatchSeatConfiguration();
			// The selection process is looked up before any deletion, because its id is needed to
			// find the application's required documents for this program.
			ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findByProgramBatchSeatConfiguration(batchSeatConfiguration.getId());
			ApplicationStatus currentStatus = applicationProgram.getApplication().getCurrentStatus();
			// Portal deletions are refused once the application is SUBMITTED. ERP calls, where the
			// flag is null or false, may still delete from a submitted application.
			if (currentStatus.getCodeName().equals("SUBMITTED") && whetherDeletedFromPortal != null
					&& whetherDeletedFromPortal) {
				throw new AcademiaApplicationException("APPLICATION_SUBMITTED_PROGRAM_CANNOT_DELETED",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// Only ACTIVE programs can be deleted. Any other status ends in the final else branch
			// with PROGRAM_DEPENDENCY_EXISTS.
			if (applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.ACTIVE)) {
				List<ApplicationProgram> applicatonProgramList = applicationProgramService.findByApplicationId(applicationProgram.getApplication().getId());
				
				// Closes the gap left in the priority order. With priorities 1, 2, 3 and 4,
				// deleting priority 2 turns 3 into 2 and 4 into 3. The deleted program is in the
				// list too, but its own priority is not greater than itself, so it keeps 2 until
				// its row is removed.
				Integer deletedPriority = applicationProgram.getPriority();
				for(ApplicationProgram appProgram : applicatonProgramList) {
					if(appProgram.getPriority()>deletedPriority) {
						appProgram.setPriority(appProgram.getPriority()-1);
					}
					
				}
				// The renumbered priorities are saved before the delete, so they stay saved even
				// if the delete below fails.
				applicationProgramService.updateAll(applicatonProgramList);
				// Removes, one by one, every required-document row of this application that
				// belongs to the program's selection process. If there is no selection process,
				// the documents are left alone.
				if (programSelectionProcess != null && programSelectionProcess.getId() != null) {
					List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService
							.findByProgramSelectionProcessId(programSelectionProcess.getId(), applicationProgram.getApplication().getId());
					for (ApplicationRequiredDocuments ard : applicationRequiredDocuments) {
						applicationRequiredDocumentsService.delete(ard.getId());
					}
				}
				// The timeline row goes first and the program second. Any exception from either
				// step becomes PROGRAM_DEPENDENCY_EXISTS. By then the priority update and document
				// deletions have already been issued.
				try {
					if (CollectionUtils.isNotEmpty(applicationProgram.getApplicationTimeline())) {
						// Only the first timeline entry that the iterator returns is deleted.
						applicationTimelineService
								.delete(applicationProgram.getApplicationTimeline().iterator().next().getId());
					}
					applicationProgramService.delete(applicationProgramId);
				} catch (Exception e) {
					throw new AcademiaApplicationException("PROGRAM_DEPENDENCY_EXISTS",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				// Cleans up post-school study recommendations. It loads every section of the
				// applicant person, with the other two filters null, and deletes each
				// recommendation that points at the same batch-seat configuration as the removed
				// program.
				if(applicationProgram.getApplication()!=null && applicationProgram.getApplication().getPerson()!=null) {
					List<PostSchoolStudiesSection> postSchoolStudiesSections = postSchoolStudiesSectionService.gridData(null, null,
							applicationProgram.getApplication().getPerson().getId());
						if (CollectionUtils.isNotEmpty(postSchoolStudiesSections)) {
							for (PostSchoolStudiesSection postSchoolStudiesSection : postSchoolStudiesSections) {
							if(CollectionUtils.isNotEmpty(postSchoolStudiesSection.getPostSchoolStudiesRecommendation())) {
								for(PostSchoolStudiesRecommendation postSchoolStudiesRecommendation : postSchoolStudiesSection.getPostSchoolStudiesRecommendation()) {
									if(batchSeatConfiguration.getId().equals(postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId())) {
										postSchoolStudiesRecommendationService.delete(postSchoolStudiesRecommendation.getId());
									}
								}
							}
						}
					}
					
				}
				
				// The application status is re-evaluated only when it is INCOMPLETE. Removing this
				// program's required documents may now let the service move it to SUBMITTED.
				if (applicationProgram.getApplication() != null
						&& applicationProgram.getApplication().getId() != null && applicationProgram.getApplication().getCurrentStatus().getCodeName().equals("INCOMPLETE")){ 
					applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(applicationProgram.getApplication().getId());
				}
				// Returns the id of the deleted program, which distinguishes a real deletion from
				// the 0 returned when an appointment exists.
				return applicationProgramId;
			} else {
				throw new AcademiaApplicationException("PROGRAM_DEPENDENCY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

	/**
	 * @param wsApplicationPrograms - List of Application program to be saved.
	 */
	@POST
	@Path(value = "/saveAll")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save All")
	public void saveAll(final List<WSApplicationProgram> wsApplicationPrograms) {
		// Validates the whole list before mapping. An empty list skips the per-item checks but
		// then fails at get(0) below, so callers must send at least one item.
		validatePrograms(wsApplicationPrograms);
		List<ApplicationProgram> applicationPrograms = new ArrayList<>();
		for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
			final ApplicationProgram applicationProgram = mapper.map(wsApplicationProgram, ApplicationProgram.class);
			applicationPrograms.add(applicationProgram);
		}
		// Saves the programs first. The application is then tied to a program group taken from the
		// first element only, so every item is expected to share the same application and group.
		applicationProgramService.saveAll(applicationPrograms);
		final Application application = applicationService.findById(wsApplicationPrograms.get(0).getApplicationId());
		final ProgramGroup programGroup = new ProgramGroup();
		// A transient ProgramGroup carrying only its id is enough to set the association. Its
		// other fields are not loaded here.
		programGroup.setId(wsApplicationPrograms.get(0).getProgramGroupId());
		application.setProgramGroup(programGroup);
		applicationService.update(application);
	}

	/**
	 * @param priorityMap - Map of Application program Id to Priority
	 */
	@PUT
	@Path(value = "/updatePriority")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void updatePriority(final Map<Long, Long> priorityMap) {
		// The map keys are application program ids and the values are their new priorities.
		// Renumbering and persistence happen in the service.
		applicationProgramService.updatePriority(priorityMap);
	}

	/**
	 * @param wsApplicationPrograms - List of WS Application program entity to be
	 *                              saved.
	 */
	@POST
	@Path("/addPrograms")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available")
	public void addPrograms(final List<WSApplicationProgram> wsApplicationPrograms) throws InterruptedException {
		// The flag makes the finally block release the permit only after acquire succeeded. If the
		// thread is interrupted while waiting, InterruptedException leaves the method without a
		// release.
		boolean acquired = false;
		try {
			semaphore.acquire();
			acquired = true;
			/* Convert WSApplicationProgram List to ApplicationProgram List */
			Set<Long> bpsIds = null;
			// The full-time check runs inside the lock and before mapping, so a rejected request
			// saves nothing.
			validatePrograms(wsApplicationPrograms);
			// An empty or null list skips the save, the owner assignment and the notifications.
			// The background steps after the lock are guarded separately.
			if (!org.springframework.util.CollectionUtils.isEmpty(wsApplicationPrograms)) {
				bpsIds = new HashSet<>();
				List<ApplicationProgram> applicationPrograms = new ArrayList<>();
				for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
					// Mapped through MappingUtil with custom data included, unlike save and
					// saveAll, which use the plain mapper.
					ApplicationProgram applicationProgram = MappingUtil.includeCustomData(mapper, wsApplicationProgram,
							ApplicationProgram.class);
					applicationPrograms.add(applicationProgram);
					// Collects the requested batch-seat configuration ids. The set drops repeats,
					// so two entries for one configuration count once in the duplicate check.
					bpsIds.add(wsApplicationProgram.getProgBatchSeatConfigId());
				}
				/* Calling service method to save/update Application programs */
				if (applicationProgramService.isDublicateProgram(wsApplicationPrograms.get(0).getApplicationId(),
						bpsIds)) {
					// If any requested configuration is already on the application, the whole
					// request is refused before anything is saved. The duplicate check and the
					// save that follows both run while the permit is held.
					throw new AcademiaApplicationException(
							"This program has already assigned for application,Please select another program",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				// Every program is saved against the first element's application, program group,
				// portal flag and academy location. The last argument is passed as null.
				applicationProgramService.updateApplicationPrograms(wsApplicationPrograms.get(0).getApplicationId(),
						applicationPrograms, wsApplicationPrograms.get(0).getProgramGroupId(),
                        wsApplicationPrograms.get(0).getIsNewApplicantPortal(),
                        wsApplicationPrograms.get(0).getAcademyLocationId(), null);

				/* Setting Application owner */
				setApplicationOwner(wsApplicationPrograms.get(0).getApplicationId());

				// when new program added then call method for send QUEUE to BUZZ from here

				if (wsApplicationPrograms != null && wsApplicationPrograms.get(0) != null
						&& wsApplicationPrograms.get(0).getApplicationId() != null) {
					// The application is re-read after the save. If it is already SUBMITTED, the
					// submit-or-paid notification call is repeated for every one of its programs,
					// not only the new ones.
					Application application = applicationService.findById(wsApplicationPrograms.get(0).getApplicationId());
					if (application != null) {
						if (application.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
							List<ApplicationProgram> applicationProgramsForMessage = applicationProgramService
									.findByApplicationID(application.getId());
							for (ApplicationProgram singleAppProg : applicationProgramsForMessage) {
								applicationProgramService.applicationSubmitOrPaidForBuzz(singleAppProg.getId());
							}
						}
					}
				}

			}
		} finally {
			// Releases the permit on every path out of the try, including validation and duplicate
			// exceptions.
			if (acquired) {
				semaphore.release();
			}
		}
		// The integration push runs after the permit is released, so a slow external call does not
		// hold up other addPrograms requests. The property must read "true" in any letter case.
		if (academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled().equalsIgnoreCase("true")
				&& wsApplicationPrograms != null && !wsApplicationPrograms.isEmpty()) {
			for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
				// Each program gets its own single-thread executor with one task. shutdown() lets
				// that task finish while the request returns at once.
				ExecutorService executorService = Executors.newSingleThreadExecutor();
				try {
					if (wsApplicationProgram.getApplicationId() != null) {
						List<Long> applicationProgramIds = new ArrayList<>();
						Long applicationId = wsApplicationProgram.getApplicationId();
						List<Long> applicationIds = Arrays.asList(applicationId);

						Long pbsConfigId = wsApplicationProgram.getProgBatchSeatConfigId();
						if (pbsConfigId != null) {
							// Finds the saved row for this application and configuration. A
							// missing configuration id leaves an empty program-id list, while a
							// configuration with no saved row passes null to the push instead.
							Long applicationProgramId = applicationProgramService
									.getAppProgramIdByAppIdAndPbscId(applicationId, pbsConfigId);
							if (applicationProgramId != null) {
								applicationProgramIds = Arrays.asList(applicationProgramId);
							} else {
								applicationProgramIds = null;
							}
						}
						// Copies into effectively final locals so the lambda below can capture
						// them.
						List<Long> finalApplicationIds = applicationIds;
						List<Long> finalApplicationProgramIds = applicationProgramIds;
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] addPrograms triggered " +
								"for Freshsales");
						executorService.submit(() -> {
							academiaFreshsalesApplicationIntegrationService
									.readAndPushApplicationToFreshsales(
											finalApplicationIds, finalApplicationProgramIds);
						});
					}
				} catch (Exception e) {
					// Only failures in the lookup or the task submission are caught here.
					// Exceptions thrown later inside the task stay with the executor's future and
					// are not logged by this block.
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] addPrograms Exception " +
							"occurred while processing the application:: " , e);

				}
				executorService.shutdown();
			}
		}
		// The student-hero request runs for the first element's application on its own thread,
		// whether or not the integration property is on. Any exception is logged at info level
		// inside the task and never reaches the caller.
		if (wsApplicationPrograms != null && !wsApplicationPrograms.isEmpty()) {
			Long applicationId = wsApplicationPrograms.get(0).getApplicationId();
			ExecutorService executorService = Executors.newSingleThreadExecutor();
			executorService.submit(() -> {
				try {
					studentHeroService.processStudentHeroRequest(applicationId);
				} catch (Exception e) {
					STUDENT_HERO_LOGGER.info("Exception occured while processing StudentHero request for " +
							"applicationId={} exception={}", applicationId, e);
				}
			});
			executorService.shutdown();
		}

	}

	/**
	 * Set Application Owner to application.
	 */
	private void setApplicationOwner(final Long applicationId) {

		// An owner is assigned only when none exists, so later calls to addPrograms keep the first
		// owner.
		Application application = applicationService.findById(applicationId);
		if (application.getApplicationOwner() == null) {
			applicationService.setApplicantOwner(application);
			applicationService.update(application);
		}
	}

	/**
	 * @param applicationID - Application id
	 * @return List of Offer Letter Accepted Application Programs
	 */
	@GET
	@Path("/findOfferLetterAccepted")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findOfferLetterAccepted(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID) {
		// Maps each accepted program and fills in fields the mapper does not set. count always
		// equals the index of the DTO just added: after the third program it is 2, so get(count)
		// returns that program's DTO.
		List<ApplicationProgram> applicationPrograms = applicationProgramService.findOfferLetterAccepted(applicationID);
		List<WSApplicationProgramPreferences> wsApplicationPrograms = new ArrayList<>();
		int count = 0;
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			wsApplicationPrograms.add(mapper.map(applicationProgram, WSApplicationProgramPreferences.class));

			// Delivery mode and part-time flag come from the batch behind the batch-seat
			// configuration and are set only when the batch and the value are present. The
			// configuration itself is expected to be non-null.
			if (applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null
					&& applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null) {
				wsApplicationPrograms.get(count).setModeOfDelivery(mapper.map(applicationProgram
						.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery(), WSNameValue.class));
			}

			if (applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null
					&& applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime() != null) {
				wsApplicationPrograms.get(count)
						.setBatchPartTime(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());
			}
			count++;
		}
		return wsApplicationPrograms;
	}

	/**
	 * @param applicationID  - Application ID to fetch its associated application
	 *                       programs.
	 * @param applicationIDs - Comma Separated String of Application ID's
	 * @return List of Application programs
	 */
	@GET
	@Path("/applicationsToApprove")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findApplicationsToApprove(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID,
			@ApiParam("Application I Ds") @QueryParam("applicationIDs") final String applicationIDs) {
		// A null or blank list string gives an empty list. Otherwise DAOUtil turns the
		// comma-separated text into ids, and the service receives both the single id and the list.
		List<Long> applicationIds = new ArrayList<>();
		if (applicationIDs != null && !applicationIDs.trim().equalsIgnoreCase("")) {
			applicationIds = Arrays.asList(DAOUtil.toLongArray(applicationIDs));
		}

		return applicationProgramService.findApplicationProgramsToApprove(applicationID, applicationIds);
	}

	/**
	 * @param applicationID  - Application ID to fetch its associated application
	 *                       programs
	 * @param applicationIDs - Comma Separated String of Application ID's
	 * @return List of Application programs to Reject
	 */
	@GET
	@Path("/applicationsToReject")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findApplicationsToReject(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID,
			@ApiParam("Application I Ds") @QueryParam("applicationIDs") final String applicationIDs) {
		List<WSApplicationProgramPreferences> wsApplicationPrograms = new ArrayList<>();
		// A single applicationID takes precedence, and applicationIDs is ignored when both are
		// given.
		if (applicationID != null) {
			List<ApplicationProgram> applicationPrograms = applicationProgramService
					.findApplicationProgramsToReject(applicationID);

			wsApplicationPrograms.addAll(mapToWSPreferences(applicationPrograms));
			return wsApplicationPrograms;
		}

		List<Long> applicationIds = new ArrayList<>();
		if (applicationIDs != null && !applicationIDs.trim().equalsIgnoreCase("")) {
			// Parses the comma-separated ids. With "5,7" the service is called once for 5 and once
			// for 7, and the results are concatenated in that order.
			applicationIds = Arrays.asList(DAOUtil.toLongArray(applicationIDs));
		}

		for (Long applicationId : applicationIds) {
			List<ApplicationProgram> applicationPrograms = applicationProgramService
					.findApplicationProgramsToReject(applicationId);

			wsApplicationPrograms.addAll(mapToWSPreferences(applicationPrograms));
		}
		return wsApplicationPrograms;
	}

	/**
	 * @param applicationID  - Application ID to fetch its associated application
	 *                       programs
	 * @param applicationIDs - Comma Separated String of Application ID's
	 * @return List of Application programs to Withdraw
	 */
	@GET
	@Path("/applicationsToWithdraw")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findApplicationsToWithdraw(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID,
			@ApiParam("Application I Ds") @QueryParam("applicationIDs") final String applicationIDs) {
		List<WSApplicationProgramPreferences> wsApplicationPrograms = new ArrayList<>();
		// As with rejection, the single id takes precedence over the comma-separated list.
		if (applicationID != null) {
			List<ApplicationProgram> applicationPrograms = applicationProgramService
					.findApplicationProgramsToWithdraw(applicationID);

			wsApplicationPrograms.addAll(mapToWSPreferences(applicationPrograms));
			return wsApplicationPrograms;
		}

		List<Long> applicationIds = new ArrayList<>();
		if (applicationIDs != null && !applicationIDs.trim().equalsIgnoreCase("")) {
			applicationIds = Arrays.asList(DAOUtil.toLongArray(applicationIDs));
		}

		// One service call per parsed id. Each result is flattened through mapToWSPreferences, so
		// the response fields match the reject list.
		for (Long applicationId : applicationIds) {
			List<ApplicationProgram> applicationPrograms = applicationProgramService
					.findApplicationProgramsToWithdraw(applicationId);

			wsApplicationPrograms.addAll(mapToWSPreferences(applicationPrograms));
		}
		return wsApplicationPrograms;
	}

	/**
	 * @param applicationProgramStatusReason - Application Program Status Reason to
	 *                                       approve/reject/withdrawn Application
	 */
	@POST
	@Path("/approveOrRejectOrWithdrawnApplication")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void updateApplicationProgramsStatus(
			@ApiParam("Application Program Status Reason") final WSApplicationProgramStatusReason applicationProgramStatusReason) {
		// The requested status selects the path. Statuses other than APPROVED, REJECTED and
		// WITHDRAWN change nothing here but still reach the integration push after the switch.
		switch (applicationProgramStatusReason.getCurrentStatus()) {
		case APPROVED:
			// Wraps the single application id in a list, so the parent-guardian event loop below
			// has a fallback when no application id list is sent.
			List<Long> applicationID = new ArrayList<>();
			if (applicationProgramStatusReason.getApplicationId() != null) {
				applicationID.add(applicationProgramStatusReason.getApplicationId());
			}
			// Maps each application program id to its selection process id. The size of the map
			// later decides between single and bulk approval.
			final Map<Long, Long> applProgToPrgmSlctnPrcsMap = applicationProgramService
					.findPrgmSlctnPrcsIdsByApplctnPrgmIds(applicationProgramStatusReason.getApplicationProgramIds());

			List<Long> programSelectionProcessIds = new ArrayList<Long>(applProgToPrgmSlctnPrcsMap.size());
			programSelectionProcessIds.addAll(applProgToPrgmSlctnPrcsMap.values());

			// Approval is refused as a whole if the first stage of any involved selection process
			// is CLOSED. The check runs before any program is approved.
			for (Long programSelectionProcessId : programSelectionProcessIds) {
				final ProgramSelectionProcessStage stage = programSelectionProcessStageService
						.getFirstStage(programSelectionProcessId);
				if (stage != null && stage.getCurrentStatus() != null
						&& stage.getCurrentStatus().equals(SelectionStageStatusEnum.CLOSED)) {
					throw new AcademiaApplicationException("STAGE_CLOSED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

			// Exactly one program goes through approveApplicationPrograms, which returns a bill
			// header id. 0 means no bill was created. Any other value fires
			// SELECTION_STAGE_BILL_CREATION with that id. Several programs, or an empty map, go to
			// the bulk method, and no bill event is fired here for them.
			if (applProgToPrgmSlctnPrcsMap.size() == 1) {
				final Long billHeaderId = applicationProgramApprovalService
						.approveApplicationPrograms(applicationProgramStatusReason, applProgToPrgmSlctnPrcsMap);
				if (billHeaderId != 0L) {
					final Object[] contextData = { billHeaderId };
					userTriggeredEventProcessorService.processEvent("SELECTION_STAGE_BILL_CREATION", contextData);
				}
			} else {
				applicationProgramApprovalService.approveApplicationProgramsInBulk(applicationProgramStatusReason,
						applProgToPrgmSlctnPrcsMap);
			}
			if (applicationProgramStatusReason.getApplicationProgramIds() != null) {
				// For approvals, DTEF data is built on the shared ThreadPool executor, so the
				// request does not wait for it. Rejection and withdrawal build it on the request
				// thread.
				CompletableFuture.runAsync(
						() -> dtefApplicationProgramDetailService
								.createAllDTEFData(applicationProgramStatusReason.getApplicationProgramIds()),
						ThreadPool.getExecutor());
			}
			/**
			 * Application Approved event has been called here.
			 */
			for (Long appProgId : applicationProgramStatusReason.getApplicationProgramIds()) {
				// Events fire in a fixed order: APPROVE_APPLICATION for each program,
				// APPLICATION_APPROVAL_PARENT_GUARDIAN for each application, then
				// PROGRAM_WISE_APPLICATION_APPROVAL for each program.
				final Object[] contextData = { appProgId };
				userTriggeredEventProcessorService.processEvent("APPROVE_APPLICATION", contextData);

			}
			// Uses the application id list when it is given. Otherwise it uses the one-element
			// list built from the single application id, which is empty when that id is null too.
			for (Long appId : applicationProgramStatusReason.getApplicationIds() != null
					? applicationProgramStatusReason.getApplicationIds()
					: applicationID) {
				final Object[] contextData = { appId };
				userTriggeredEventProcessorService.processEvent("APPLICATION_APPROVAL_PARENT_GUARDIAN", contextData);
			}

			for (final Long appProgId : applicationProgramStatusReason.getApplicationProgramIds()) {
				final Object[] contextData = { appProgId };
				userTriggeredEventProcessorService.processEvent("PROGRAM_WISE_APPLICATION_APPROVAL", contextData);
			}
			break;
		case REJECTED:
			// The service returns the ids it actually rejected, and the three rejection events
			// below fire for those ids rather than for the request's list.
			final List<Long> applicationProgramIds = applicationProgramService.rejectApplication(applicationProgramStatusReason, false);

			for (Long applicationProgramId : applicationProgramIds) {
				final Object[] object = { applicationProgramId };
				// Each rejected program fires three events in this order: REJECT_APPLICATION,
				// APPLICATION_REJECTION_VELOCITY and PROGRAM_WISE_APPLICATION_REJECT.
				userTriggeredEventProcessorService.processEvent("REJECT_APPLICATION", object);
				userTriggeredEventProcessorService.processEvent("APPLICATION_REJECTION_VELOCITY", object);
				userTriggeredEventProcessorService.processEvent("PROGRAM_WISE_APPLICATION_REJECT", object);
			}

			if (applicationProgramStatusReason.getApplicationProgramIds() != null) {			
				dtefApplicationProgramDetailService.createAllDTEFData(applicationProgramStatusReason.getApplicationProgramIds());
			}
			break;
		case WITHDRAWN:
			// Withdrawal fires no user-triggered events here. The service and the DTEF rebuild
			// handle it entirely.
			applicationProgramService.withdrawnApplication(applicationProgramStatusReason);
			if (applicationProgramStatusReason.getApplicationProgramIds() != null) {
				dtefApplicationProgramDetailService.createAllDTEFData(applicationProgramStatusReason.getApplicationProgramIds());
			}
			break;
		default:
			break;
		}
		// The push prefers the application id list and falls back to the single id. This push has
		// no check of the integration property. The try covers only creating and starting the
		// thread, so errors inside the thread are not logged by this block.
		try {
			if (applicationProgramStatusReason.getApplicationIds() != null && !applicationProgramStatusReason.getApplicationIds().isEmpty()) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] updateApplicationProgramsStatus " +
						"triggered for Freshsales");
				Thread thread = new Thread(
						() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(
								applicationProgramStatusReason.getApplicationIds(), applicationProgramStatusReason.getApplicationProgramIds()));
				thread.start();
			}
			else if (applicationProgramStatusReason.getApplicationId() != null) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] updateApplicationProgramsStatus " +
						"triggered for Freshsales");
				Thread thread = new Thread(
						() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(
								Arrays.asList(applicationProgramStatusReason.getApplicationId()), applicationProgramStatusReason.getApplicationProgramIds()));
				thread.start();
			}
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] updateApplicationProgramsStatus " +
					"Exception occured while processing the application:: " , e);
		}

	}

	/**
	 * @param wsApplicationPrograms - Application programs whose offer letters are accepted.
	 */
	@POST
	@Path("/acceptOfferLetter")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available")
	public WSNameValue acceptOfferLetter(
			final List<WSApplicationProgramForAcceptOfferLetter> wsApplicationPrograms) {
		// The response code reports pending offer-based documents, and the value reports ("true"
		// or "false") whether an active payment gateway exists for the academy location.
		WSNameValue reponse = new WSNameValue();
		Boolean isPaymentConfigure = false;
		// Set to 1 by the first program that passes the document check. academyLocationId then
		// holds that program's location, and later programs never change it.
		int flag = 0;
		Long academyLocationId = null;
		// applicableForOfferAcceptanceCounter counts every submitted program.
		// offerBasedPendingCounter counts those skipped for missing offer-based documents.
		// Comparing the two picks the response code.
		Long applicableForOfferAcceptanceCounter = 0L;
		Long offerBasedPendingCounter = 0L;
		List<Long> applicationIds = new ArrayList<>();
		List<Long> applicationProgramIds = new ArrayList<>();
		// The first pass only validates portal acceptances, before any program is changed. An
		// already accepted program throws. So does any program whose data-requirement setup
		// forbids multiple offer letters, whenever the applicant person has any application
		// program at all.
		for (WSApplicationProgramForAcceptOfferLetter wsApplicationProgramForAcceptOfferLetter : wsApplicationPrograms) {
			if (wsApplicationProgramForAcceptOfferLetter.getWhetherAcceptedFromPortal() != null && Boolean.TRUE.equals(wsApplicationProgramForAcceptOfferLetter.getWhetherAcceptedFromPortal())) {
				Long applicationProgramID = wsApplicationProgramForAcceptOfferLetter.getId();
				ApplicationProgram applicationProgram = applicationProgramService.findById(applicationProgramID);
				if (applicationProgram.getCurrentStatus().getCodeName().equalsIgnoreCase("OFFER_LETTER_ACCEPTED")) {
					throw new AcademiaApplicationException("OFFER_LETTER_ALREADY_ACCEPTED_FOR_PROGRAM",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				List<ApplicationProgram> applicationProgramList = applicationProgramService.findApplicationProgramByApplicationPersonId(wsApplicationProgramForAcceptOfferLetter.getApplicantPersonId());
				DataRequirementSetup dataRequirementSetup = null;
				if(CollectionUtils.isNotEmpty(applicationProgramList)) {
					dataRequirementSetup = dataRequirementSetupService.findDataRequirementSetupByPBSId(applicationProgram.getProgramBatchSeatConfiguration().getId());
				}
				if(dataRequirementSetup!= null && dataRequirementSetup.getIsMultipleOfferLetters().equals(Boolean.FALSE))
				{
					throw new AcademiaApplicationException("MULTIPLE_OFFER_LETTER_CANNOT_BE_ACCEPTED",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		// The second pass processes every entry, whether or not it came from the portal.
		for (WSApplicationProgramForAcceptOfferLetter wsApplicationProgram : wsApplicationPrograms) {
			Long applicationProgramID = wsApplicationProgram.getId();
			ApplicationProgram applicationProgram = applicationProgramService.findById(applicationProgramID);
			applicableForOfferAcceptanceCounter++;

			SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
			searchDocumentRequest.setApplicationId(applicationProgram.getApplication().getId());
			// The ids are recorded before the document check, so programs that end up pending are
			// still included in the integration push.
			applicationIds.add(applicationProgram.getApplication().getId());
			applicationProgramIds.add(applicationProgramID);
			// Searches the application's OFFERBASED required documents for this program's
			// batch-seat configuration, joined with their condition document types.
			searchDocumentRequest.setProgSelProcessDocApplicability("OFFERBASED");
			searchDocumentRequest.setProgramBatchSeatConfId(applicationProgram.getProgramBatchSeatConfiguration().getId());
			searchDocumentRequest.setJoinWithConditionDocType(true);
			List<ApplicationRequiredDocuments> applicationRequiredDocumentsListInDB = applicationRequiredDocumentsService.findAll(searchDocumentRequest);
			boolean acceptOffer = false;
			if (CollectionUtils.isNotEmpty(applicationRequiredDocumentsListInDB)) {
				boolean isOfferBasedPendingFound = false;
				// A single document that is neither SUBMITTED nor VERIFIED marks the program
				// pending. It is then counted and skipped with no status change. When there are no
				// offer-based documents at all, the offer may be accepted.
				for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocumentsListInDB) {
					if (applicationRequiredDocument.getStatus() != DocumentStatus.SUBMITTED && applicationRequiredDocument.getStatus() != DocumentStatus.VERIFIED) {
						isOfferBasedPendingFound = true;
						break;
					}
				}
				if (isOfferBasedPendingFound) {
					acceptOffer = false;
					offerBasedPendingCounter++;
				}
				else {
					acceptOffer = true;
				}
			}
			else {
				acceptOffer = true;
			}
			if (!acceptOffer) {
				continue;
			}
			if (flag == 0) {
				academyLocationId = applicationProgram.getAcademyLocation().getId();
				flag = 1;
			}
			Long progBatchSeatCongId = applicationProgram.getProgramBatchSeatConfiguration().getId();
			// Seat check per configuration. With capacity 30 and 30 acceptances already recorded,
			// this throws SEAT_CAPACITY_FULL with the configuration id as its parameter. Programs
			// processed earlier in the same request keep their changes.
			Long offerLetterAccpeptedcount = applicationProgramService.findOfferLetterAcceptedCount(progBatchSeatCongId);
			ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
					.findByProgramBatchSeatConfigurationId(progBatchSeatCongId);
			if (programBatchSeatConfiguration.getSeatCapacity() != null && offerLetterAccpeptedcount != null
					&& (offerLetterAccpeptedcount >= programBatchSeatConfiguration.getSeatCapacity())) {
				throw new AcademiaApplicationException("SEAT_CAPACITY_FULL",progBatchSeatCongId+"", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// A provisional offer that was issued or has expired is turned into a full offer
			// instead of being accepted. The issue process comes from the first entry of the
			// admission-configuration set.
			if (applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED)
					|| applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.PROVISIONAL_OFFER_EXPIRED)) {
				ProgramSelectionProcess programSelectionProcessObject = programSelectionProcessService
						.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
				Set<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfiguration = programSelectionProcessObject
						.getProgramSelectionProcesAdmissionConfiguration();
				String offerLetterIssueProcess = new ArrayList<>(programSelectionProcesAdmissionConfiguration).get(0).getOfferLetterIssueProcess();
				// AUTOMATIC issues the full offer letter at once, and only while the selection
				// process's admission offer status is open. Any other process value moves the
				// program to OFFER_LETTER_DUE for manual issue.
				if (offerLetterIssueProcess.equals("AUTOMATIC")) {
					if (programSelectionProcessObject != null && !programSelectionProcessObject.getAdmissionOfferStatus()) {
						throw new AcademiaApplicationException("ADMISSION_OFFER_PROCESS_NOT_OPENED",ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					try {

						// Any exception in this block, including a failed template lookup, an
						// update failure or an email failure, surfaces as
						// cant_send_offer_letter_document_not_mapped.
						final DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(
								"OFFER_LETTER", applicationProgram.getProgramBatchSeatConfiguration().getId(),
								DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString());
						// The due, acceptance and issue dates are all set to the current moment,
						// because the letter is issued in the same step as the request.
						applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
						applicationProgram.setOfferLetterDueDate(new Date());
						applicationProgram.setOfferLetterAcceptanceDate(new Date());
						applicationProgram.setOfferLetterIssueDate(new Date());
						applicationProgramService.update(applicationProgram);
						applicationProgramDetailService.updateFromApplicationProgram(applicationProgram, wsApplicationProgram.getAcceptedByApplicantPersonId());
						applicationProgramDetailService.createFromApplicationProgram(applicationProgram, ADMISSION, null);
						// Same fee rule as offerLetterAdmissionCommitmentFees. For currency R with
						// amount 12000 and discount 2000 the text is "R 10 000.00". Any other
						// currency uses the plain double, so X with amount 500 and discount 50
						// gives "X 450.0".
						final WSApplicationPortalFee wsApplicationPortalFee = feePlanService.findAmountByPBSTAndStage(
								applicationProgram.getProgramBatchSeatConfiguration().getId(), "Admission commitment");
						String amount = null;
						if (wsApplicationPortalFee != null) {
							if (wsApplicationPortalFee.getDiscountValue() != null) {
								final Double amt = wsApplicationPortalFee.getAmount()
										- wsApplicationPortalFee.getDiscountValue();
								if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
									final String amtFormat = new DecimalFormat(DECIMAL_FORMAT).format(amt).replace(",",
											" ");
									amount = wsApplicationPortalFee.getCurrencyValue() + " " + amtFormat;
								} else {
									amount = wsApplicationPortalFee.getCurrencyValue() + " "
											+ (wsApplicationPortalFee.getAmount().doubleValue()
											- wsApplicationPortalFee.getDiscountValue().doubleValue());
								}
							} else {
								if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
									amount = wsApplicationPortalFee.getCurrencyValue() + " "
											+ new DecimalFormat(DECIMAL_FORMAT)
											.format(wsApplicationPortalFee.getAmount()).replace(",", " ");
								} else {
									amount = wsApplicationPortalFee.getCurrencyValue() + " "
											+ wsApplicationPortalFee.getAmount();
								}
							}

						}
						if (amount != null) {
							applicationProgramService.issueOfferLetterByEmail(applicationProgram, amount);
						} else {
							// When no admission-commitment fee is configured, the letter is sent
							// with the amount text "0.00".
							applicationProgramService.issueOfferLetterByEmail(applicationProgram, "0.00");
						}

					} catch (Exception e) {

						throw new AcademiaApplicationException("cant_send_offer_letter_document_not_mapped",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				} else {
					// Manual issue: the program is marked OFFER_LETTER_DUE with due and acceptance
					// dates, and no email is sent.
					applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_DUE);
					applicationProgram.setOfferLetterDueDate(new Date());
					applicationProgram.setOfferLetterAcceptanceDate(new Date());
					applicationProgramService.update(applicationProgram);
					applicationProgramDetailService.updateFromApplicationProgram(applicationProgram, wsApplicationProgram.getAcceptedByApplicantPersonId());
				}
			} else if (applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.OFFER_LETTER_ISSUED)
					|| applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.OFFER_EXPIRED)) {
				if (applicationProgram != null) {
					// Issued or expired offers become OFFER_LETTER_ACCEPTED. The service then
					// records the acceptance and sends tracking notifications, the detail row gets
					// the accepting person, and OFFER_LETTER_ACCEPTANCE fires. Other statuses fall
					// through unchanged.
					applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
					applicationProgram.setOfferLetterAcceptanceDate(new Date());
					applicationProgramService.acceptOfferLetter(applicationProgram);
					applicationProgramService.sendPostSelectionTrackingNotifications(applicationProgram);
					applicationProgramDetailService.updateFromApplicationProgram(applicationProgram,wsApplicationProgram.getAcceptedByApplicantPersonId());

                    final Object[] contextData = {applicationProgram.getId()};
                    userTriggeredEventProcessorService.processEvent("OFFER_LETTER_ACCEPTANCE", contextData);
                }
				// The registration-contract flags are copied onto the applicant person only when
				// at least one is sent. Each flag is overwritten only when its own value is
				// present.
				if(wsApplicationProgram.getApplicantPersonId()!=null && ((wsApplicationProgram.getIsRegistrationContract() != null) ||
						(wsApplicationProgram.getIsRegistrationContractCondition() != null))) {
					ApplicantPerson applicantPerson = applicantPersonService.findById(wsApplicationProgram.getApplicantPersonId());
					if(wsApplicationProgram.getIsRegistrationContract() != null) {
						applicantPerson.setIsRegistrationContract(wsApplicationProgram.getIsRegistrationContract());
					}

					if(wsApplicationProgram.getIsRegistrationContractCondition() != null) {
						applicantPerson.setIsRegistrationContractCondition(wsApplicationProgram.getIsRegistrationContractCondition());
					}
					
					applicantPersonService.update(applicantPerson);
				}
			}
		}
		// Example: three programs with one pending give OFFER_BASED_PENDING_ERROR_PARTIAL. Three
		// pending give OFFER_BASED_PENDING_ERROR_ALL. None pending, or an empty request, gives
		// SUCCESS.
		if (applicableForOfferAcceptanceCounter > 0L) {
			if (offerBasedPendingCounter != 0L) {
				if (offerBasedPendingCounter.equals(applicableForOfferAcceptanceCounter)) {
					reponse.setCode("OFFER_BASED_PENDING_ERROR_ALL");
				} else {
					reponse.setCode("OFFER_BASED_PENDING_ERROR_PARTIAL");
				}
			} else {
				reponse.setCode("SUCCESS");
			}
		} else {
			reponse.setCode("SUCCESS");
		}
		// Only the first gateway returned for the recorded academy location decides the value. It
		// must have isActive TRUE. If no program passed the document check, the value is "false".
		if (flag == 1 && academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			List<PaymentGatewayMaster> paymentGatewayMasterList = paymentGatewayMasterService
					.findAllByAcademyLocationIds(academyLocationIds);
			if (paymentGatewayMasterList != null && paymentGatewayMasterList.size() > 0
					&& Boolean.TRUE.equals(paymentGatewayMasterList.get(0).getIsActive())) {
				isPaymentConfigure = true;
			}
		}
		if (isPaymentConfigure) {
			reponse.setValue("true");
		} else {
			reponse.setValue("false");
		}
		try {
			// The push is skipped when the request was empty. It runs on a raw thread and has no
			// check of the integration property.
			if (applicationIds != null && !applicationIds.isEmpty()) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] acceptOfferLetter " +
						"triggered for Freshsales");
				Thread thread = new Thread(
						() -> academiaFreshsalesApplicationIntegrationService.
								readAndPushApplicationToFreshsales(applicationIds,
										applicationProgramIds));
				thread.start();
			}
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] acceptOfferLetter " +
					"Exception occured while processing the application:: " , e);
		}
		return reponse;
	}

	/**
	 * @param wsApplicationPrograms - List of Offer Selected Application Program.
	 */
	@POST
	@Path("/issueOfferLetterv1")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void issueOfferLetterByEmail(final List<WSApplicationProgram> wsApplicationPrograms) {
		for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
			final Long applicationProgramID = wsApplicationProgram.getId();
			// The admission configuration is found through the program's selection process before
			// the null check on the program below, so the program and its configuration are
			// expected to exist.
			ApplicationProgram applicationProgram = applicationProgramService.findByApplicationProgramID(applicationProgramID);
			ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = 
					programSelectionProcesAdmissionConfigurationService.findByProgramSelectionProcessId(
							programSelectionProcessService.findByProgramBatchSeatConfiguration(
									applicationProgram.getProgramBatchSeatConfiguration().getId()).getId());
			if (applicationProgram != null) {
				ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
						.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
				// A program in any provisional state gets a provisional letter, whether or not it
				// was issued before, and then moves on to the next program.
				if (applicationProgram.getCurrentStatus() == ApplicationProgramStatus.PROVISIONAL_OFFER_DUE
						|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED
						|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED
						|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.PROVISIONAL_OFFER_EXPIRED) {
					// When provisional offers are enabled, today must fall inside the configured
					// window. The zero-padded yyyy/MM/dd strings sort like calendar days and
					// ignore time of day, so both the start day and the end day count as open.
					if (programSelectionProcess != null && Boolean.TRUE.equals(admissionConfiguration.getWhetherProvisionalOfferApplicable())) {
						DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
						String currentDate = dateFormat.format(new Date());
						Date startDate = admissionConfiguration.getProAdmissionOfferStartDate();
						Date endDate = admissionConfiguration.getProAdmissionOfferEndDate();
						String startDateFormatted = dateFormat.format(startDate);
						String endDateFormatted = dateFormat.format(endDate);
						if (startDateFormatted.compareTo(currentDate) > 0 || endDateFormatted.compareTo(currentDate) < 0){
							throw new AcademiaApplicationException("PROVISIONAL_OFFER_PROCESS_NOT_OPENED",ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
					// The provisional letter is always sent with "0.00". Any failure here becomes
					// CANT_SEND_PROVISIONAL_OFFER_LETTER_DOCUMENT_NOT_MAPPED.
					try {
						final DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(
								"PROVISIONAL_OFFER_LETTER", applicationProgram.getProgramBatchSeatConfiguration().getId(),
								DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString());
						applicationProgram.setCurrentStatus(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);
						applicationProgram.setOfferLetterIssueDate(new Date());
						applicationProgramService.update(applicationProgram);
						applicationProgramDetailService.createFromApplicationProgram(applicationProgram,"PROVISIONAL", null);
						applicationProgramService.issueProvisionalOfferLetterByEmail(applicationProgram, "0.00");
						applicationProgramService.processOfferBasedDocuments(applicationProgram);
					} catch (Exception e) {
						throw new AcademiaApplicationException("CANT_SEND_PROVISIONAL_OFFER_LETTER_DOCUMENT_NOT_MAPPED",ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					continue;
				}
				// A full offer needs the selection process's admission offer status to be open. If
				// there is no selection process, this check is skipped.
				if (programSelectionProcess != null && !programSelectionProcess.getAdmissionOfferStatus()) {
					throw new AcademiaApplicationException("ADMISSION_OFFER_PROCESS_NOT_OPENED",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				// When offer letters apply, the program is marked issued, the ADMISSION detail is
				// created, the fee text is built, the email is sent and offer-based documents are
				// processed. Otherwise only the status, issue date and detail row change.
				if (Boolean.TRUE.equals(admissionConfiguration.getWhetherofferLetterApplicable())) {
					try {
						final DocumentTemplateConf documentTemplateConf = documentTemplateConfService
								.findDocumentTemplateConf("OFFER_LETTER",
										applicationProgram.getProgramBatchSeatConfiguration().getId(),
										DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString());
						applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
						applicationProgram.setOfferLetterIssueDate(new Date());
						applicationProgramService.update(applicationProgram);
						applicationProgramDetailService.createFromApplicationProgram(applicationProgram, ADMISSION, null);
						final WSApplicationPortalFee wsApplicationPortalFee = feePlanService.findAmountByPBSTAndStage(
								applicationProgram.getProgramBatchSeatConfiguration().getId(), "Admission commitment");
						String amount = null;
						if (wsApplicationPortalFee != null) {
							if (wsApplicationPortalFee.getDiscountValue() != null) {
								final Double amt = wsApplicationPortalFee.getAmount()
										- wsApplicationPortalFee.getDiscountValue();
								if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
									final String amtFormat = new DecimalFormat(DECIMAL_FORMAT).format(amt).replace(",",
											" ");
									amount = wsApplicationPortalFee.getCurrencyValue() + " " + amtFormat;
								} else {
									amount = wsApplicationPortalFee.getCurrencyValue() + " "
											+ (wsApplicationPortalFee.getAmount().doubleValue()
											- wsApplicationPortalFee.getDiscountValue().doubleValue());
								}
							} else {
								if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
									amount = wsApplicationPortalFee.getCurrencyValue() + " "
											+ new DecimalFormat(DECIMAL_FORMAT)
											.format(wsApplicationPortalFee.getAmount()).replace(",", " ");
								} else {
									amount = wsApplicationPortalFee.getCurrencyValue() + " "
											+ wsApplicationPortalFee.getAmount();
								}
							}

						}
						if (amount != null) {
							applicationProgramService.issueOfferLetterByEmail(applicationProgram, amount);
						} else {
							applicationProgramService.issueOfferLetterByEmail(applicationProgram, "0.00");
						}
						applicationProgramService.processOfferBasedDocuments(applicationProgram);
					} catch (Exception e) {

						throw new AcademiaApplicationException("cant_send_offer_letter_document_not_mapped",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				} else {
					applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
					applicationProgram.setOfferLetterIssueDate(new Date());
					applicationProgramService.update(applicationProgram);
					applicationProgramDetailService.createFromApplicationProgram(applicationProgram, ADMISSION, null);
				}
			}
		}
	}

	@POST
	@Path("/rejectOfferLetter")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available")
	public void rejectOfferLetter(final List<WSApplicationProgram> wsApplicationPrograms) {
		// Collects ids for the integration push. Programs that are not found are skipped by the
		// status block, but they are still dereferenced when their application is checked.
		List<Long> applicationIds = new ArrayList<>();
		List<Long> applicationProgramIds = new ArrayList<>();
		if (wsApplicationPrograms != null && wsApplicationPrograms.size() > 0) {
			for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
				ApplicationProgram applicationProgram = applicationProgramService.findById(wsApplicationProgram.getId());
				List<ApplicationProgram> applicationProgramList = new ArrayList<ApplicationProgram>();
				ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = new ProgramSelectionProcesAdmissionConfiguration();
				if (applicationProgram != null) {
					if (applicationProgram.getProgramBatchSeatConfiguration() != null) {
						// Loads the admission configuration by batch-seat configuration when the
						// program has one. Otherwise the empty configuration created above is
						// kept.
						admissionConfiguration = programSelectionProcesAdmissionConfigurationService.findByPBSTId(applicationProgram.getProgramBatchSeatConfiguration().getId());
					}
					// A provisional issued offer, or one still OFFER_LETTER_DUE, becomes
					// PROVISIONAL_OFFER_REJECTED. Every other current status becomes
					// OFFER_LETTER_REJECTED.
					if (applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED)
							|| applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.OFFER_LETTER_DUE)) {
						applicationProgram.setCurrentStatus(ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED);
					} else {
						applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_REJECTED);						
					}
					// OFFER_LETTER_DECLINED fires before the status update is saved, and the
					// tracking notifications are sent after it.
					final Object[] contextData = { applicationProgram.getId() };
					userTriggerEventProcessorService.processEvent("OFFER_LETTER_DECLINED", contextData);
					applicationProgramService.update(applicationProgram);
					applicationProgramService.sendPostSelectionTrackingNotifications(applicationProgram);
				}
				if (applicationProgram.getApplication() != null) {
					applicationIds.add(applicationProgram.getApplication().getId());
					applicationProgramIds.add(applicationProgram.getId());
				}
			}
		}
		// The push runs on a raw thread even when no ids were collected, and there is no check of
		// the integration property here.
		try {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] rejectOfferLetter " +
					"triggered for Freshsales");
			Thread thread = new Thread(
					() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(
							applicationIds, applicationProgramIds));
			thread.start();
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] rejectOfferLetter Exception " +
					"occured while processing the application:: " , e);
		}
	}

	@POST
	@Path("/findAdmissionOfferedStatisticsByAcademy")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionOfferedStatisticsByAcademy(
			@ApiParam("Admission Dashborad Criteria") final AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Offered statistics grouped by academy. Each service model maps one-to-one to a web
		// model, in the order the service returns them.
		final List<AdmissionStatisticsModel> statisticsModels = applicationProgramService
				.findAdmissionOfferedStatisticsByAcademy(admissionDashboradCriteria);
		final List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	@POST
	@Path("/findAdmissionOfferedStatisticsByLocation")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionOfferedStatisticsByLocation(
			@ApiParam("Admission Dashborad Criteria") final AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Offered statistics grouped by location, with the same one-to-one mapping as the academy
		// variant.
		final List<AdmissionStatisticsModel> statisticsModels = applicationProgramService
				.findAdmissionOfferedStatisticsByLocation(admissionDashboradCriteria);
		final List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	@POST
	@Path("/findAdmissionOfferedStatisticsByProgram")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionOfferedStatisticsByProgram(
			@ApiParam("Admission Dashborad Criteria") final AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Offered statistics grouped by program. The criteria object is passed unchanged to the
		// service.
		final List<AdmissionStatisticsModel> statisticsModels = applicationProgramService
				.findAdmissionOfferedStatisticsByProgram(admissionDashboradCriteria);
		final List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	@POST
	@Path("/findOfferLetterRejectedStatisticsByAcademy")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findOfferLetterRejectedStatisticsByAcademy(
			@ApiParam("Admission Dashborad Criteria") final AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Offer-letter rejection statistics grouped by academy.
		final List<AdmissionStatisticsModel> statisticsModels = applicationProgramService
				.findOfferLetterRejectedStatisticsByAcademy(admissionDashboradCriteria);
		final List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	@POST
	@Path("/findOfferLetterRejectedStatisticsByLocation")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findOfferLetterRejectedStatisticsByLocation(
			@ApiParam("Admission Dashborad Criteria") final AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Offer-letter rejection statistics grouped by location.
		final List<AdmissionStatisticsModel> statisticsModels = applicationProgramService
				.findOfferLetterRejectedStatisticsByLocation(admissionDashboradCriteria);
		final List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	@POST
	@Path("/findOfferLetterRejectedStatisticsByProgram")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findOfferLetterRejectedStatisticsByProgram(
			@ApiParam("Admission Dashborad Criteria") final AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Offer-letter rejection statistics grouped by program.
		final List<AdmissionStatisticsModel> statisticsModels = applicationProgramService
				.findOfferLetterRejectedStatisticsByProgram(admissionDashboradCriteria);
		final List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	@POST
	@Path("/findAdmissionRejectionStatistics")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionRejectionStatistics(
			@ApiParam("Admission Dashborad Criteria") final AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Admission rejection statistics for the dashboard criteria, mapped the same way as the
		// offered statistics.
		final List<AdmissionStatisticsModel> statisticsModels = applicationProgramService
				.findAdmissionRejectionStatistics(admissionDashboradCriteria);
		final List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	private void validatePrograms(final List<WSApplicationProgram> wsApplicationPrograms) {
		// When the organisation allows enrolment in several programs, every full-time check is
		// skipped.
		if (organizationService.findOrganization().getWhetherEnrollmentAllowed() == Boolean.TRUE) {
			return;
		}
		// Gathers every requested batch-seat configuration id so that all configurations load in
		// one findByIds call.
		List<Long> ids = new ArrayList<Long>(wsApplicationPrograms.size());
		for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
			ids.add(wsApplicationProgram.getProgBatchSeatConfigId());
		}
		Boolean whetherFullTimeProgram = false;
		List<ProgramBatchSeatConfiguration> programBatchSeatConfigurations = programBatchSeatConfigurationService
				.findByIds(ids);
		// One full-time batch, meaning batchPartTime is FALSE, is enough to need the check. A null
		// part-time flag does not count as full-time in this list version.
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurations) {
			if (programBatchSeatConfiguration.getBatch().getBatchPartTime() == Boolean.FALSE) {
				whetherFullTimeProgram = true;
				break;
			}
		}
		if (!whetherFullTimeProgram) {
			return;
		}
		// Each distinct application is checked once. Entries for applications 5, 5 and 7 lead to
		// two checks, for 5 and for 7.
		Set<Long> applicationIds = new HashSet<Long>(wsApplicationPrograms.size());
		for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
			if (!applicationIds.contains(wsApplicationProgram.getApplicationId())) {
				applicationIds.add(wsApplicationProgram.getApplicationId());
				checkMultipleFullTimePrograms(wsApplicationProgram);
			}
		}
	}

	private void validatePrograms(final WSApplicationProgram wsApplicationProgram) {
		if (organizationService.findOrganization().getWhetherEnrollmentAllowed() == Boolean.TRUE) {
			return;
		}
		final ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
				.findById(wsApplicationProgram.getProgBatchSeatConfigId());
		// Only an explicit TRUE part-time flag skips the check. In this single-program version a
		// null flag is treated like full-time and still checked.
		if (programBatchSeatConfiguration.getBatch().getBatchPartTime() == Boolean.TRUE) {
			return;
		}
		checkMultipleFullTimePrograms(wsApplicationProgram);
	}

	private void checkMultipleFullTimePrograms(final WSApplicationProgram wsApplicationProgram) {
		// Only applications linked to an existing student can conflict. A new applicant with no
		// student record always passes.
		Application application = applicationService.findById(wsApplicationProgram.getApplicationId());
		Student existingStudent = application.getExistingStudent();
		if (existingStudent == null) {
			return;
		}
		final List<Admission> admisionList = admissionService.findByStudentId(existingStudent.getId());
		for (Admission admission : admisionList) {
			// Any active admission of that student in a full-time batch refuses the request with
			// ALREADY_FULL_TIME_PROGRAM_EXIST.
			if (admission.getActiveStatus() == Boolean.TRUE && !admission.getBatch().getBatchPartTime()) {
				throw new AcademiaApplicationException("ALREADY_FULL_TIME_PROGRAM_EXIST",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * @param applicationID - Application ID to fetch its associated application
	 *                      programs.
	 * @return List of Application programs
	 */
	@GET
	@Path("/findProgramByApplicationId")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findProgramByApplicationID(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID,
			@ApiParam("Academy Location Id") @QueryParam("academyLocationId") final Long academyLocationId) {
		// Returns one entry per application program, with the program id and program name. Two
		// batch-seat configurations of the same program give two entries with the same id.
		List<ApplicationProgram> applicationPrograms = applicationProgramService
				.findByApplicationIDAcademyLocation(applicationID, academyLocationId);
		List<WSNameValue> wsApplicationPrograms = new ArrayList<>();
		for (final ApplicationProgram applicationProgram : applicationPrograms) {
			WSNameValue ws = new WSNameValue();
			ws.setId(applicationProgram.getProgram().getId());
			ws.setValue(applicationProgram.getProgram().getProgramName());
			wsApplicationPrograms.add(ws);
		}
		return wsApplicationPrograms;
	}

	@GET
	@Path("/findApplicationCommentsReport")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSApplicationCommentsReportModel.class)
	public GridData<WSApplicationCommentsReportModel> findApplicationCommentsReport(
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") final int limit,
			@ApiParam("Sort") @QueryParam("sort") final String sort,
			@ApiParam("Application Id") @QueryParam("applicationId") final Long applicationId,
			@ApiParam("Program Id") @QueryParam("programId") final Long programId,
			@ApiParam("Batch Id") @QueryParam("batchId") final Long batchId,
			@ApiParam("Intake Year Id") @QueryParam("intakeYearId") final Long intakeYearId,
			@ApiParam("From Date") @QueryParam("fromDate") final String startDate,
			@ApiParam("To Date") @QueryParam("toDate") final String endDate,
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") final String academyLocationIdParams,
			@QueryParam("seatTypeIds") String seatTypeId) {

		// The total count is the size of the full report list. Paging happens in memory in
		// customPagination, and the service gets no paging arguments.
		int totalCount = 0;
		final Date fromDate = DAOUtil.stringToDateConvertion(startDate);
		final Date toDate = DAOUtil.stringToDateConvertion(endDate);

		List<Long> seatTypeIds = new ArrayList<>();
		if (seatTypeId != null && !seatTypeId.trim().equalsIgnoreCase("")) {
			seatTypeIds = Arrays.asList(DAOUtil.toLongArray(seatTypeId));
		}

		List<Long> academyLocationIds = new ArrayList<>();
		if (academyLocationIdParams != null && !academyLocationIdParams.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParams));
		}
		// A missing page parameter defaults to the first page.
		if (page == null) {
			page = 1l;
		}
		WSApplicationCommentsReportModel applicationCommentsModel = new WSApplicationCommentsReportModel();
		applicationCommentsModel.setApplicationId(applicationId);
		applicationCommentsModel.setIntakeYearId(intakeYearId);
		applicationCommentsModel.setProgramId(programId);
		applicationCommentsModel.setBatchId(batchId);
		applicationCommentsModel.setFromDate(fromDate);
		applicationCommentsModel.setToDate(toDate);
		applicationCommentsModel.setAcademyLocationIds(academyLocationIds);
		applicationCommentsModel.setSeatTypeIds(seatTypeIds);

		final List<WSApplicationCommentsReportModel> wsApplicationCommentsReportModel = applicationProgramService
				.findApplicationCommentsReport(applicationCommentsModel, null);
		if (wsApplicationCommentsReportModel != null && !wsApplicationCommentsReportModel.isEmpty()) {
			totalCount = wsApplicationCommentsReportModel.size();
		}

		GridData<WSApplicationCommentsReportModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount, wsApplicationCommentsReportModel, limit);

		return gridData;
	}

	/**
	 * @param applicationID - Application ID to fetch its associated application
	 *                      programs.
	 * @return List of Application programs
	 */
	@GET
	@Path("/findProgramByApplicationIdIntakeYear")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramByApplicationIDIntakeYear(
			@QueryParam("applicationID") final Long applicationID,
			@QueryParam("academyLocationIds") final String academyLocationId,
			@QueryParam("intakeYear") final Long intakeYear,
			@QueryParam("programName") final String programName) {
		// When no academy locations are given, the logged-in user's academy location is used.
		List<Long> academyLocationIds = new ArrayList<>();
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		FeeReportModel feeReportModel = new FeeReportModel();
		feeReportModel.setAcademyLocationIds(academyLocationIds);
		feeReportModel.setIntakeYear(intakeYear);
		feeReportModel.setApplicantId(applicationID);
		feeReportModel.setProgramName(programName);
		return applicationProgramService
				.findProgramByApplicationIDIntakeYear(feeReportModel);
	}

	/**
	 * @return Offer Letters Issued for Application Program Id
	 */
	@GET
	@Path("/findOfferLettersIssuedByApplicationProgramId")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramDetailModel.class, responseContainer = "List")
	public List<WSApplicationProgramDetailModel> findOfferLettersIssuedByApplicationProgramId(
			@ApiParam("Application Program ID") @QueryParam("applicationProgramId") final Long applicationProgramId,
			@ApiParam("Student Id") @QueryParam("studentId") final Long studentId) {
		// Returns the issued offer-letter detail rows for the program, filtered by the student id
		// when one is given.
		return applicationProgramDetailService.findByApplicationProgramId(applicationProgramId, studentId);
	}
	
	/**
	 * @return Offer Letter file for the Application Program Detail Id
	 */
	@GET
	@Path("/downloadOfferLetterIssued/{applicationProgramDetailId}")
	@Produces(value = { MediaType.MULTIPART_FORM_DATA, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response downloadOfferLetterByApplicationProgramDetailId(
			@ApiParam("Application Program Detail Id") @PathParam("applicationProgramDetailId") final Long applicationProgramDetailId) {

		// The stored file path is the detail's code, a slash and its value. The value also becomes
		// the download file name.
		final WSNameValue offerLetter = applicationProgramDetailService.findOfferLetterDetailsById(applicationProgramDetailId);
		final String path = offerLetter.getCode() + "/" + offerLetter.getValue();
		final String fileName = offerLetter.getValue();
		Response.ResponseBuilder responseBuilder = null;
		try {
			// Any read failure is reported as "Offer Letter Does Not Exits". The file is sent as
			// an octet stream attachment.
			byte[] file = fileHandler.read(path);
			responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Offer Letter Does Not Exits",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return responseBuilder.build();
	}

	@POST
	@Path("/generateOldOfferLetterForVelocity/{applicationProgramId}")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public String generateOldOfferLetterForVelocity(
			@PathParam("applicationProgramId") final Long applicationProgramId) {

		// Delegates the regeneration of the program's older offer letter to the program-detail
		// service and returns its string result.
		return applicationProgramDetailService.generateOldOfferLetterForVelocity(applicationProgramId);

	}

	@GET
	@Path("/findFeesDetailByAcademyLocationAndIntake")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public ApplicationProgramFeesModel findFeesDetailByAcademyLocationAndIntake(
			@QueryParam("academyLocation") String academyLocation, @QueryParam("intakeYear") String intakeYear)
			throws GeneralSecurityException, IOException {
		// Both parameters are passed as strings, in the order intake year first, then academy
		// location.
		return applicationProgramService.findFeesDetailByAcademyLocationAndIntake(intakeYear, academyLocation);
	}

	/**
	 * @param applicationID - Application ID to fetch its associated application
	 *                      programs.
	 * @return List of Application programs
	 */
	@GET
	@Path("/findProgramBatchSeatByApplicationId")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSNameValue> findProgramBatchSeatByApplicationId(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID) {
		// The mapped preferences are only an intermediate step. The response keeps just the
		// batch-seat configuration id and a label such as "BSc-Evening-Regular", built from the
		// program, batch and seat-type names.
		List<ApplicationProgram> applicationPrograms = applicationProgramService.findByApplicationID(applicationID);
		List<WSApplicationProgramPreferences> wsApplicationPrograms = new ArrayList<>();
		int i = 0;
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			wsApplicationPrograms.add(mapper.map(applicationProgram, WSApplicationProgramPreferences.class));
			// The batch is dereferenced without a check, so each program is expected to have a
			// batch-seat configuration with a batch.
			ModeOfDelivery modeOfDelivery = applicationProgram.getProgramBatchSeatConfiguration().getBatch()
					.getModeOfDelivery();
			Boolean registrationType = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime();
			if (modeOfDelivery != null) {
				wsApplicationPrograms.get(i).setDeliveryMode(modeOfDelivery.getValue());
			}
			if (registrationType != null) {
				wsApplicationPrograms.get(i).setRegistrationType(registrationType);
			}
			// i always equals the index of the DTO just added, so get(i) updates that DTO.
			i++;
		}
		List<WSNameValue> model = new ArrayList<>();
		WSNameValue sModel = null;
		for (WSApplicationProgramPreferences psbDetails : wsApplicationPrograms) {
			sModel = new WSNameValue();
			sModel.setValue(psbDetails.getProgram().getValue() + "-" + psbDetails.getBatch().getValue() + "-"
					+ psbDetails.getSeatType().getValue());
			sModel.setId(psbDetails.getProgramBatchSeatConfigurationId());
			model.add(sModel);
		}
		return model;

	}

	@GET
	@Path("/findApplicationProgramsDetailById")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public GridData<WSApplicationProgramPreferences> findApplicationProgramsDetailById(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID,
			@ApiParam("Application Program ID") @QueryParam("applicationProgramID") final Long applicationProgramID,
			@QueryParam("escalatedOnly") final Boolean escalatedOnly,
			@QueryParam("isIssuedAndAccepted") final Boolean isIssuedAndAccepted,
			@QueryParam("page") Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort) {
		// The criteria carry the sort, page and page size for the paged query.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<ApplicationProgram> applicationPrograms = applicationProgramService
				.findByApplicationAndProgramIDAccrossAL(applicationID, applicationProgramID, escalatedOnly, isIssuedAndAccepted, null,
						dataListCriteria);
		// The same query runs again with no criteria, just to count every matching row for the
		// grid total.
		Long count = (long) applicationProgramService
				.findByApplicationAndProgramIDAccrossAL(applicationID, applicationProgramID, escalatedOnly, isIssuedAndAccepted, null,
						null).size();
		List<WSApplicationProgramPreferences> wsApplicationPrograms = new ArrayList<>();
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			WSApplicationProgramPreferences wsApplicationProgram = mapper.map(applicationProgram,
					WSApplicationProgramPreferences.class);
			wsApplicationProgram.setApplicationCode(applicationProgram.getApplication().getCode());
			wsApplicationProgram.setApplicationId(applicationProgram.getApplication().getId());
			wsApplicationProgram.setApplicantPersonId(applicationProgram.getApplication().getPerson().getId());
			wsApplicationProgram.setNationalID(applicationProgram.getApplication().getPerson().getNationalID());
			if (applicationProgram.getApplication().getPerson().getIDType() != null) {
				wsApplicationProgram
						.setIDType(applicationProgram.getApplication().getPerson().getIDType().getIdTypeName());
			}
			if (applicationProgram.getProgramBatchSeatConfiguration() != null
					&& applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) {
				ModeOfDelivery modeOfDeliveryCSM = applicationProgram.getProgramBatchSeatConfiguration().getBatch()
						.getModeOfDelivery();
				if (modeOfDeliveryCSM != null) {
					WSNameValue modDelivery = mapper.map(modeOfDeliveryCSM, WSNameValue.class);
					wsApplicationProgram.setModeOfDelivery(modDelivery);
				}
				Boolean batchPartTime = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime();
				wsApplicationProgram.setBatchPartTime(batchPartTime);
			}
			if (applicationProgram.getProgram() != null && applicationProgram.getProgram().getProgramGroup() != null) {
				wsApplicationProgram.setProgramGroup(mapper.map(applicationProgram.getProgram().getProgramGroup(), WSNameValue.class));
				wsApplicationProgram.setProgramGroupName(applicationProgram.getProgram().getProgramGroup().getGroupName());
			}
			if (applicationProgram.getProgramBatchSeatConfiguration() != null
					&& applicationProgram.getProgramBatchSeatConfiguration().getSeatType() != null) {
				WSNameValue wsSeatType = new WSNameValue();
				wsSeatType.setId(applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getId());
				wsSeatType.setValue(applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
				wsSeatType.setCode(applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getSeatCode());
				wsApplicationProgram.setSeatType(wsSeatType);
			}
			// The maximum days to accept the offer letter come from the first entry of the
			// selection process's admission-configuration set, and only when that value is set.
			final ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
					.findByProgramBatchSeatConfiguration(
							applicationProgram.getProgramBatchSeatConfiguration().getId());
			if (programSelectionProcess != null) {
				Set<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfiguration = programSelectionProcess
						.getProgramSelectionProcesAdmissionConfiguration();
				if (programSelectionProcesAdmissionConfiguration != null
						&& programSelectionProcesAdmissionConfiguration.size() > 0
						&& new ArrayList<>(programSelectionProcesAdmissionConfiguration).get(
								0).getOfferLetterAcceptDaysLimit() != null) {
					wsApplicationProgram
							.setMaxDaysToAcceptOfferLetter(new ArrayList<>(
									programSelectionProcesAdmissionConfiguration).get(
									0).getOfferLetterAcceptDaysLimit());
				}
			}
			wsApplicationPrograms.add(wsApplicationProgram);
		}
		// The grid is built from the requested page, the unpaged count, the mapped page and the
		// limit.
		return new GridData<>(page, count, wsApplicationPrograms, limit);
	}

	@POST
	@Path(value = "/updateOfferStatus")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available")
	public void updateOfferStatus(final WSApplicationProgram wsApplicationProgram) {
		Long applicationProgramId = null;
		if (wsApplicationProgram != null && wsApplicationProgram.getId() != null
				&& wsApplicationProgram.getCurrentStatus() != null) {
			ApplicationProgram applicationProgram = applicationProgramService.findById(wsApplicationProgram.getId());
			// Status changes are allowed only between WAITING_LIST, OFFER_LETTER_DUE and
			// ESCALATED_OFFER_REVIEWED. From any other current status the program is left as it
			// is.
			if (applicationProgram != null && (applicationProgram.getCurrentStatus() == ApplicationProgramStatus.WAITING_LIST
					|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.OFFER_LETTER_DUE
					|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED)) {
				if (wsApplicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.WAITING_LIST)) {
					// Moving to WAITING_LIST keeps the earlier status in preserveStatus, so
					// OFFER_LETTER_DUE becomes WAITING_LIST with OFFER_LETTER_DUE preserved, and
					// WAITING_FOR_OFFER_LETTER fires.
					applicationProgram.setPreserveStatus(applicationProgram.getCurrentStatus());
					applicationProgram.setCurrentStatus(ApplicationProgramStatus.WAITING_LIST);
					final Object[] contextData = { applicationProgram.getId() };
					userTriggeredEventProcessorService.processEvent("WAITING_FOR_OFFER_LETTER", contextData);

				} else if (wsApplicationProgram.getCurrentStatus()
						.equals(ApplicationProgramStatus.OFFER_LETTER_DUE)) {
					// Moving to due or escalated-reviewed clears preserveStatus. A requested
					// status outside these three still saves the unchanged entity.
					applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_DUE);
					applicationProgram.setPreserveStatus(null);
				} else if (wsApplicationProgram.getCurrentStatus()
						.equals(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED)) {
					applicationProgram.setCurrentStatus(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED);
					applicationProgram.setPreserveStatus(null);
				}
				applicationProgramService.update(applicationProgram);
				applicationProgramId = applicationProgram.getId();
			}
		}
		// The push depends only on the property and the request id, so it also runs when no
		// transition took place.
		if (academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled().equalsIgnoreCase("true")) {
			Long appProgramId = wsApplicationProgram.getId();
			if (appProgramId != null) {
				ExecutorService executorService = Executors.newSingleThreadExecutor();
				try {
					List<Long> applicationIds = applicationProgramService.getApplicationIdsByApplicationProgramIds(Arrays.asList(appProgramId));
					if (applicationIds != null && !applicationIds.isEmpty()) {
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] updateOfferStatus triggered " +
								"for Freshsales");

						executorService.submit(() ->
								academiaFreshsalesApplicationIntegrationService
										.readAndPushApplicationToFreshsales(applicationIds, Arrays.asList(appProgramId))
						);
					}
				} catch (Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] updateOfferStatus Exception " +
							"occured while processing the application:: " , e);
				}
				executorService.shutdown();
			}
		}
	}

	/**
	 * @param studentId - Student id
	 * @return List of Application program preferences
	 */
	@GET
	@Path("/findApplicationProgramsDetailByStudentId")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findApplicationProgramsDetailByStudentId(
			@ApiParam("Student Id") @QueryParam("studentId") final String studentId) {
		List<WSNameValue> applicationCodeList = null;

		final List<WSApplicationProgramPreferences> wsApplicationPrograms = new ArrayList<>();
		List<Long> applicationIDs = new ArrayList<Long>();

		List<ApplicationProgram> applicationPrograms = new ArrayList<>();
		// A null studentId returns an empty list. A non-numeric value throws NumberFormatException
		// from parseLong.
		if (studentId != null) {
			applicationCodeList = applicationService.findApplicationCodeByStudentId(Long.parseLong(studentId + ""));

			if (applicationCodeList != null && !applicationCodeList.isEmpty()) {
				for (WSNameValue wsNameValue : applicationCodeList) {
					// Application code rows without an id are skipped.
					if (wsNameValue.getId() == null) {
						continue;
					}
					applicationIDs.add(wsNameValue.getId());
				}
			}
			for (final Long applicationId : applicationIDs) {
				if (applicationId != null) {
					// Each application is queried with the flags false, false and true, and no
					// paging, so every matching program is returned.
					applicationPrograms.addAll(applicationProgramService
							.findByApplicationAndProgramIDAccrossAL(applicationId, null, false, false, true, null));
				}
				
			}
			for (final ApplicationProgram applicationProgram : applicationPrograms) {
				final WSApplicationProgramPreferences wsApplicationProgram = mapper.map(applicationProgram,
						WSApplicationProgramPreferences.class);
				wsApplicationProgram.setApplicationCode(applicationProgram.getApplication().getCode());
				wsApplicationProgram.setApplicationId(applicationProgram.getApplication().getId());
				wsApplicationProgram.setApplicantPersonId(applicationProgram.getApplication().getPerson().getId());
				wsApplicationProgram.setNationalID(applicationProgram.getApplication().getPerson().getNationalID());
				if (applicationProgram.getApplication().getPerson().getIDType() != null) {
					wsApplicationProgram
							.setIDType(applicationProgram.getApplication().getPerson().getIDType().getIdTypeName());
				}
				if (applicationProgram.getProgramBatchSeatConfiguration() != null
						&& applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) {
					final ModeOfDelivery modeOfDeliveryCSM = applicationProgram.getProgramBatchSeatConfiguration()
							.getBatch().getModeOfDelivery();
					if (modeOfDeliveryCSM != null) {
						final WSNameValue modDelivery = mapper.map(modeOfDeliveryCSM, WSNameValue.class);
						wsApplicationProgram.setModeOfDelivery(modDelivery);
					}
					final Boolean batchPartTime = applicationProgram.getProgramBatchSeatConfiguration().getBatch()
							.getBatchPartTime();
					wsApplicationProgram.setBatchPartTime(batchPartTime);
				}
				if (applicationProgram.getProgram() != null
						&& applicationProgram.getProgram().getProgramGroup() != null) {
					wsApplicationProgram.setProgramGroup(
							mapper.map(applicationProgram.getProgram().getProgramGroup(), WSNameValue.class));
					wsApplicationProgram
							.setProgramGroupName(applicationProgram.getProgram().getProgramGroup().getGroupName());
				}
				if (applicationProgram.getProgramBatchSeatConfiguration() != null
						&& applicationProgram.getProgramBatchSeatConfiguration().getSeatType() != null) {
					final WSNameValue wsSeatType = new WSNameValue();
					wsSeatType.setId(applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getId());
					wsSeatType.setValue(
							applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
					wsSeatType.setCode(
							applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getSeatCode());
					wsApplicationProgram.setSeatType(wsSeatType);
				}
				final ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
						.findByProgramBatchSeatConfiguration(
								applicationProgram.getProgramBatchSeatConfiguration().getId());
				if (programSelectionProcess != null) {
					Set<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfiguration = programSelectionProcess
							.getProgramSelectionProcesAdmissionConfiguration();
					if (programSelectionProcesAdmissionConfiguration != null
							&& programSelectionProcesAdmissionConfiguration.size() > 0
							&& new ArrayList<>(programSelectionProcesAdmissionConfiguration).get(
									0).getOfferLetterAcceptDaysLimit() != null) {
						wsApplicationProgram
								.setMaxDaysToAcceptOfferLetter(new ArrayList<>(
										programSelectionProcesAdmissionConfiguration).get(
										0).getOfferLetterAcceptDaysLimit());
					}
				}
				// The program's sub-merchant id is copied when the program is present and set to
				// null otherwise.
				wsApplicationProgram.setProgramSubMerchantId(applicationProgram.getProgram()!=null?applicationProgram.getProgram().getProgramSubMerchantId():null);
				wsApplicationPrograms.add(wsApplicationProgram);
				}
			}
		return wsApplicationPrograms;
	}
	
	@GET
	@Path("getAcademyLocationByApplicationProgram")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getAcademyLocationByApplicationProgram(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID
			, @ApiParam("Batch Ids") @QueryParam("batchIds") final String batchIds) {
		return applicationProgramService.getAcademyLocationByApplicationProgram(applicationID,batchIds);
	}
	

	@POST
	@Path("/issueOfferLetter")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void issueOfferLetterByEmailUpdated(final List<WSApplicationProgram> wsApplicationPrograms) {
		// The batch variant of offer-letter issuing. It loads programs, selection processes,
		// admission configurations and fees into maps first, so the loop needs no per-program
		// lookups for them.
		String flag = "";
		
		List<Long> applicationIds = new ArrayList<Long>();
		Set<Long> programBatchSeatConfigIds = new HashSet<>();
		List<Long> applicationProgramIds = new ArrayList<Long>();
		Map<Long, DocumentTemplateConf> docMap = null;
		
		final Set<Long> set = wsApplicationPrograms.stream().map(WSBaseEntity::getId).collect(Collectors.toSet());
		// The empty set is filled by the service with the batch-seat configuration ids of the
		// loaded programs. The calls below depend on those ids.
		Map<Long, ApplicationProgram> applicationProgramMap = applicationProgramService.findByApplicationProgramIds(set, programBatchSeatConfigIds);

		Set<Long> programSelectionProcessIds = new HashSet<>();
		// Likewise fills programSelectionProcessIds, which the admission-configuration lookup then
		// uses.
		Map<Long, ProgramSelectionProcess> selectionProcessMap = programSelectionProcessService.findByProgramBatchSeatConfigurationIds(new ArrayList<Long>(programBatchSeatConfigIds), programSelectionProcessIds);
		
		Map<Long, ProgramSelectionProcesAdmissionConfiguration> admissionConfigurationMap = programSelectionProcesAdmissionConfigurationService.findByProgramSelectionProcessIds(programSelectionProcessIds);
		
		Map<Long, WSApplicationPortalFee> wsApplicationPortalFeeMap = feePlanService.findAmountByPBSTAndStageByIds(programBatchSeatConfigIds,
				"Admission commitment");

		Long findOfferLetterIssuedCount = 0L;
		Long offerSelectedForIssuedCount = 0L;
		// The issuance cap is checked only against the first program's configuration. With a
		// potential of 50, 45 letters already issued and 8 requested, 53 exceeds 50 and the error
		// reports 5 remaining.
		if (!wsApplicationPrograms.isEmpty()) {
			WSApplicationProgram firstProgram = wsApplicationPrograms.get(0);
			ApplicationProgram firstApplicationProgram = applicationProgramMap.get(firstProgram.getId());
			ProgramSelectionProcess firstProgramSelectionProcess = selectionProcessMap.get(firstApplicationProgram.getProgramBatchSeatConfiguration().getId());
			ProgramSelectionProcesAdmissionConfiguration firstAdmissionConfiguration = admissionConfigurationMap.get(firstProgramSelectionProcess.getId());
			if(firstAdmissionConfiguration != null) {
				findOfferLetterIssuedCount = applicationProgramService.findOfferLetterIssuedCount(firstApplicationProgram.getProgramBatchSeatConfiguration().getId());
				offerSelectedForIssuedCount = findOfferLetterIssuedCount+wsApplicationPrograms.size();
				if (firstAdmissionConfiguration.getOfferLetterIssuancePotential()!=null && firstAdmissionConfiguration.getOfferLetterIssuancePotential() < offerSelectedForIssuedCount) {
					Long remainingCount = firstAdmissionConfiguration.getOfferLetterIssuancePotential()-findOfferLetterIssuedCount;
					throw new AcademiaApplicationException("YOU_HAVE_REACH_THE_OFFER_LIMIT_REMAINING_OFFER_LIMIT_LEFT",remainingCount+"",ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		
		for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
			ApplicationProgram applicationProgram = applicationProgramMap.get(wsApplicationProgram.getId());
			ProgramSelectionProcess programSelectionProcess = selectionProcessMap.get(applicationProgram.getProgramBatchSeatConfiguration().getId());
			ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = admissionConfigurationMap.get(programSelectionProcess.getId());
			// The SLMS call gets Send for a first issue from OFFER_LETTER_DUE and Resend for
			// OFFER_LETTER_ISSUED. For other statuses the value from the previous program is kept.
			if(applicationProgram.getCurrentStatus().getCodeName().equalsIgnoreCase("OFFER_LETTER_DUE")) {
				flag = "Send";
			}else if(applicationProgram.getCurrentStatus().getCodeName().equalsIgnoreCase("OFFER_LETTER_ISSUED")) {
				flag = "Resend";
			}
			
			if (applicationProgram != null) {
				if (applicationProgram.getCurrentStatus() == ApplicationProgramStatus.PROVISIONAL_OFFER_DUE
						|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED
						|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED
						|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.PROVISIONAL_OFFER_EXPIRED) {
					// Same provisional window rule as issueOfferLetterByEmail: the zero-padded
					// date strings compare by day and include the end day.
					if (programSelectionProcess != null
							&& Boolean.TRUE.equals(admissionConfiguration.getWhetherProvisionalOfferApplicable())) {
						DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
						String currentDate = dateFormat.format(new Date());
						Date startDate = admissionConfiguration.getProAdmissionOfferStartDate();
						Date endDate = admissionConfiguration.getProAdmissionOfferEndDate();
						String startDateFormatted = dateFormat.format(startDate);
						String endDateFormatted = dateFormat.format(endDate);
						if (startDateFormatted.compareTo(currentDate) > 0 || endDateFormatted.compareTo(currentDate) < 0) {
							throw new AcademiaApplicationException("PROVISIONAL_OFFER_PROCESS_NOT_OPENED",
									ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
					try {
						// docMap is passed as null, so the helper looks up the templates itself.
						updateApplicationProgramDetailsForOfferLetterIssued(docMap, applicationProgram, programSelectionProcess,
								"PROVISIONAL_OFFER_LETTER", programBatchSeatConfigIds);
						applicationProgramService.issueProvisionalOfferLetterByEmail(applicationProgram, "0.00");
						applicationProgramService.processOfferBasedDocuments(applicationProgram);
					} catch (Exception e) {
						throw new AcademiaApplicationException("CANT_SEND_PROVISIONAL_OFFER_LETTER_DOCUMENT_NOT_MAPPED",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				} else {
					// A full offer needs the admission offer status to be open. If there is no
					// selection process, this check is skipped.
					if (programSelectionProcess != null && !programSelectionProcess.getAdmissionOfferStatus()) {
						throw new AcademiaApplicationException("ADMISSION_OFFER_PROCESS_NOT_OPENED",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					String status = null;
					if (Boolean.TRUE.equals(admissionConfiguration.getWhetherofferLetterApplicable())) {
						try {
							updateApplicationProgramDetailsForOfferLetterIssued(docMap, applicationProgram, programSelectionProcess,
									"OFFER_LETTER", programBatchSeatConfigIds);
							String amount = offerLetterAdmissionCommitmentFees(wsApplicationPortalFeeMap, applicationProgram);
							if (amount != null) {
								applicationProgramService.issueOfferLetterByEmail(applicationProgram, amount);
							} else {
								applicationProgramService.issueOfferLetterByEmail(applicationProgram, "0.00");
							}
							applicationProgramService.processOfferBasedDocuments(applicationProgram);
							// SLMS integration is switched on by the "SLMSCall" drop-down value
							final List<DropDown> dropDownList = dropDownService.getDropDownListByType("SLMSCall");
							// SLMS is called only when the first "SLMSCall" drop-down entry has
							// the value YES. Without that entry, issuing goes ahead without it.
							if(CollectionUtils.isNotEmpty(dropDownList)) {
								final DropDown dropDown = dropDownList.get(0);
								if(dropDown.getValue().equalsIgnoreCase("YES")) {
									status = applicationProgramService
											.getDetailsForSLMSIntegration(applicationProgram,flag);
									// An API_FAILURE status is thrown inside the try. Because
									// status is already set, the catch turns it into
									// problem_with_slms_api_connection rather than the document
									// error.
									if(StringUtils.isNotBlank(status) && status.equals("API_FAILURE")) {
										throw new AcademiaApplicationException();
									}
								}
							}
							if (applicationProgram.getApplication() != null) {
								applicationIds.add(applicationProgram.getApplication().getId());
								applicationProgramIds.add(applicationProgram.getId());
							}
							// The ids were already recorded in this branch, so continue skips the
							// recording at the end of the loop and avoids adding them twice.
							continue;
						} catch (Exception e) {
							// Any other failure in the issuing block, such as a template, email or
							// document error, becomes cant_send_offer_letter_document_not_mapped.
							if(StringUtils.isNotBlank(status) && status.equals("API_FAILURE")) {
								throw new AcademiaApplicationException("problem_with_slms_api_connection",
										ErrorCodeEnum.VALIDATION_EXCEPTION);
							}else {
								throw new AcademiaApplicationException("cant_send_offer_letter_document_not_mapped",
										ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
						}
					} else {
						updateApplicationProgramDetailsForOfferLetterIssued(docMap, applicationProgram, programSelectionProcess,
								"OFFER_LETTER", programBatchSeatConfigIds);
					}
				}
			}
			// Records the ids for the provisional path and for the no-email offer path.
			if (applicationProgram.getApplication() != null) {
				applicationIds.add(applicationProgram.getApplication().getId());
				applicationProgramIds.add(applicationProgram.getId());
			}
		}
		// The push is gated by the integration property and runs on a single-task executor, which
		// shutdown() lets finish after the method returns.
		if (academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled().equalsIgnoreCase("true")) {
			ExecutorService executorService = Executors.newSingleThreadExecutor();
			try {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] issueOfferLetterByEmailUpdated " +
						"triggered for Freshsales");
				executorService.submit(() -> {
							academiaFreshsalesApplicationIntegrationService
									.readAndPushApplicationToFreshsales(applicationIds, applicationProgramIds);
						});
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] issueOfferLetterByEmailUpdated " +
						"Exception occured while processing the application:: " , e);
			}
			executorService.shutdown();
		}

	}
	
	@SuppressWarnings("unused")
	private void updateApplicationProgramDetailsForOfferLetterIssued(Map<Long, DocumentTemplateConf> docMap, ApplicationProgram applicationProgram,
			ProgramSelectionProcess programSelectionProcess, String offerLetterType, Set<Long> programBatchSeatConfigIds) {
		// The offer type picks the new status, the detail stage and the template type.
		// OFFER_LETTER gives OFFER_LETTER_ISSUED with the ADMISSION stage, and any other value
		// gives the provisional values.
		String offerLetterStage="";
		String documentType = "";
		if (offerLetterType.equals("OFFER_LETTER")) {
			applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
			offerLetterStage = ADMISSION;
			documentType = "OFFER_LETTER";
		}else {
			applicationProgram.setCurrentStatus(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);
			offerLetterStage = "PROVISIONAL";
			documentType = "PROVISIONAL_OFFER_LETTER";
		}
		// Templates for all batch-seat configurations load in one query. The parameter is a local
		// copy, so the caller's map stays null and every call with null loads the templates again.
		if(docMap==null) {
			docMap = documentTemplateConfService.findDocumentTemplateConfByOwnerIds(documentType, programBatchSeatConfigIds ,
					DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString());
		}
		DocumentTemplateConf documentTemplateConf = docMap.get(applicationProgram.getProgramBatchSeatConfiguration().getId());
		applicationProgram.setOfferLetterIssueDate(new Date());
		applicationProgramService.update(applicationProgram);
		// The detail row is created with the selection process and the template of this program's
		// configuration, which may be null if none is mapped.
		applicationProgramDetailService.createFromApplicationProgramUpdated(applicationProgram,offerLetterStage, null, programSelectionProcess, docMap.get(applicationProgram.getProgramBatchSeatConfiguration().getId()));
		
	}

	private String offerLetterAdmissionCommitmentFees(Map<Long, WSApplicationPortalFee> wsApplicationPortalFeeMap,
			ApplicationProgram applicationProgram) {
		// Returns null when no admission-commitment fee exists for the configuration, and the
		// callers then send "0.00". R amounts use the grouped two-decimal format with spaces, and
		// other currencies use the plain double text.
		final WSApplicationPortalFee wsApplicationPortalFee = wsApplicationPortalFeeMap
				.get(applicationProgram.getProgramBatchSeatConfiguration().getId());
		String amount = null;
		if (wsApplicationPortalFee != null) {
			if (wsApplicationPortalFee.getDiscountValue() != null) {
				// The discount is subtracted before formatting: amount 2500.75 with discount 500
				// in currency R gives "R 2 000.75".
				final Double amt = wsApplicationPortalFee.getAmount() - wsApplicationPortalFee.getDiscountValue();
				if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
					final String amtFormat = new DecimalFormat(DECIMAL_FORMAT).format(amt).replace(",", " ");
					amount = wsApplicationPortalFee.getCurrencyValue() + " " + amtFormat;
				} else {
					amount = wsApplicationPortalFee.getCurrencyValue() + " " + (wsApplicationPortalFee.getAmount().doubleValue()
							- wsApplicationPortalFee.getDiscountValue().doubleValue());
				}
			} else {
				if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
					amount = wsApplicationPortalFee.getCurrencyValue() + " "
							+ new DecimalFormat(DECIMAL_FORMAT).format(wsApplicationPortalFee.getAmount()).replace(",", " ");
				} else {
					amount = wsApplicationPortalFee.getCurrencyValue() + " " + wsApplicationPortalFee.getAmount();
				}
			}

		}
		return amount;
	}

	@GET
	@Path("/applicationReactivation")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void applicationReactivation(@QueryParam("applicationId") Long applicationId,
			@QueryParam("applicationProgramIds") List<Long> applicationProgramIds) {
		// Needs both an application id and at least one program id, which arrive as repeated
		// applicationProgramIds query parameters. Otherwise nothing is reactivated.
		if (applicationId != null && !applicationProgramIds.isEmpty()) {
			applicationProgramService.reactivateApplicationProcess(applicationId, applicationProgramIds);
		}
	}
	
	@GET
	@Path("/findAppProgramsByExpiryDate")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public List<Long> findApplicationProgramsByOfferExpiryDate(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("expiryStartDate") DateParam expiryStartDate, @QueryParam("expiryEndDate") DateParam expiryEndDate,
			@QueryParam("applicantCode") String applicantCode, @QueryParam("offerStatus") ApplicationProgramStatus offerStatus) {
		// Either end of the expiry range may be left out, and it is then passed to the service as
		// null.
		return applicationProgramDetailService.findApplicationProgramsByOfferExpiryDate(academyLocationId, 
				expiryStartDate != null ? expiryStartDate.getDate() : null,
				expiryEndDate != null ? expiryEndDate.getDate() : null, applicantCode, offerStatus);
	}
	
	@POST
	@Path("/offerLetterExpireOnFeeCondition")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean offerLetterExpireOnFeeCondition(final List<Long> applicationProgramIds) {
		// Returns the service's result for expiring the given programs' offer letters under the
		// fee condition.
		return applicationProgramService.offerLetterExpireOnFeeCondition(applicationProgramIds);
	}
	
	@GET
	@Path("/isProgramExistByApplicationId")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public Boolean isProgramExistByApplicationId(@QueryParam("applicationId") Long applicationId,
			@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId) {
		ApplicationProgram applicationProgram = new ApplicationProgram(); 
		// The placeholder instance is replaced by the service result, and the answer is true only
		// when a matching row exists.
		applicationProgram = applicationProgramService.isProgramExistByApplicationId(applicationId,progBatchSeatConfigId);
		if(applicationProgram !=null)
			return true;
		return false;
	}

	@GET
	@Path("/findAllHostelWaitingListByApplicationCode")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllHostelWaitingListByApplicationCode(@QueryParam("applicationCode") String applicationCode) {
		// Collects the batch-seat configuration ids of the application code, or an empty list when
		// there are none, and queries the hostel waiting list with them.
		final List<NameValueModel> applicantProgBatchSeatIdsList = applicationProgramService.findAllProgramBatchSeatConfigIdsByApplicationCode(applicationCode);
		List<Long> progBatchSeatIds = new ArrayList<>();
		if(CollectionUtils.isNotEmpty(applicantProgBatchSeatIdsList)) {
			 progBatchSeatIds = applicantProgBatchSeatIdsList.stream().
					map(NameValueModel::getId).collect(Collectors.toList());
		}
		return applicationProgramService.findAllHostelWaitingListByApplicationCode(progBatchSeatIds);
	}
	
	@POST
	@Path("/applicantRaisePriority")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean applicantRaisePriority(WSApplicationRaisePriority applicationProgramList) {
		// Delegates the priority raise for the listed programs and returns the service's boolean.
		return applicationProgramService.raisePriorityByApplicationProgramId(applicationProgramList);
	}
	
	@POST
	@Path("/markApplicationOffTrack")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean markApplicationOffTrack(WSMarkApplicationOffTrack wsMarkApplicationOffTrack) {
		// The off-track change is saved before the push. The push is gated by the integration
		// property and covers the application ids found for the listed programs.
		Boolean offTrackResult = applicationProgramService.applicationOffTrackByApplicationProgramId(wsMarkApplicationOffTrack);
		if (academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled().equalsIgnoreCase("true")) {
			ExecutorService executorService = Executors.newSingleThreadExecutor();
			try {
				List<Long> applicationProgramIds = wsMarkApplicationOffTrack.getApplicationProgramId();
				List<Long> pplicationIds=applicationProgramService.getApplicationIdsByApplicationProgramIds(applicationProgramIds);
				if (pplicationIds != null && !pplicationIds.isEmpty()) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] updateApplicationProgramsStatus " +
							"triggered for Freshsales");
					executorService.submit(() -> {
								academiaFreshsalesApplicationIntegrationService
										.readAndPushApplicationToFreshsales(
												pplicationIds, applicationProgramIds);
							});
				}
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] updateApplicationProgramsStatus " +
						"Exception occurred while processing the application:: ", e);
			}
			executorService.shutdown();
		}
		
		return offTrackResult;
	}
	
	@GET
	@Path("/findAllProgramsByApplicationPersonId")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSApplicationProgram> findAllProgramsByApplicationPersonId(@QueryParam("applicationPersonId") Long applicationPersonId) {
		
		// Returns the web models that the service builds for every program of the applicant
		// person.
		return applicationProgramService.findAllProgramsByApplicationPersonId(applicationPersonId);
	}
	
	@POST
	@Path("/applicantPendingOffer")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean applicantPendingOffer(WSApplicationPendingOfferFlag applicationProgramList) {
		// Delegates the pending-offer flag for the listed programs and returns the service's
		// boolean.
		return applicationProgramService.applicantPendingOfferByApplicationProgramId(applicationProgramList);
	}
	
	@GET
	@Path("/getApplicationDetailByApplicationProgram")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP')")
	public AdmissionApprovalAutomationJobModel getApplicationDetailByApplicationProgram(@QueryParam("applicationProgramId") Long applicationProgramId) {
		
		// Returns the automation job model that the service builds for one application program.
		return applicationProgramService.getApplicationDetailByApplicationProgram(applicationProgramId);
	}
	
	@GET
	@Path("/getApplicantProgramBatchByApplication")
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	public List<ApplicantProgramModel> getApplicantProgramBatchByApplication(@QueryParam("applicationID") Long applicationId) {
		// Returns the program and batch rows of the applicant for the given application, exactly
		// as the service builds them.
		return applicationProgramService.getApplicantProgramBatchByApplication(applicationId);
	}


	/**
	 * Helper method to map ApplicationProgram entities to
	 * WSApplicationProgramPreferences and populate Program, Batch, SeatType, and
	 * other denormalized fields.
	 *
	 * @param applicationPrograms list of ApplicationProgram entities
	 * @return list of WSApplicationProgramPreferences
	 */
	private List<WSApplicationProgramPreferences> mapToWSPreferences(List<ApplicationProgram> applicationPrograms) {
		// Each nested name-value object that is present is copied into its flat id and name
		// fields. Missing nested objects leave those fields at what the mapper set.
		List<WSApplicationProgramPreferences> wsList = new ArrayList<>();
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			WSApplicationProgramPreferences wsPref = mapper.map(applicationProgram,
					WSApplicationProgramPreferences.class);

			// Populate seatType fields
			if (wsPref.getSeatType() != null) {
				wsPref.setSeatTypeId(wsPref.getSeatType().getId());
				wsPref.setSeatTypeValue(wsPref.getSeatType().getValue());
			}
			// Populate Program fields
			if (wsPref.getProgram() != null) {
				wsPref.setProgramId(wsPref.getProgram().getId());
				wsPref.setProgramName(wsPref.getProgram().getValue());
			}
			// Populate Batch fields
			if (wsPref.getBatch() != null) {
				wsPref.setBatchId(wsPref.getBatch().getId());
				wsPref.setBatchName(wsPref.getBatch().getValue());
			}
			// Populate Academy fields
			if (wsPref.getAcademy() != null) {
				wsPref.setAcademyId(wsPref.getAcademy().getId());
				wsPref.setAcademyName(wsPref.getAcademy().getValue());
			}
			// Populate Location fields
			if (wsPref.getLocation() != null) {
				wsPref.setLocationId(wsPref.getLocation().getId());
				wsPref.setLocationName(wsPref.getLocation().getValue());
			}
			wsList.add(wsPref);
		}
		return wsList;
	}
	
	@GET
	@Path("/findApplicationProgramsWithStageDetails")
	@Consumes(value = { MediaType.APPLICATION_JSON, })
	@Produces(value = { MediaType.APPLICATION_JSON, })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findApplicationProgramsWithStageDetails(
			@ApiParam("Application Id") @QueryParam("applicationID") final Long applicationID
			, @ApiParam("Portal Id") @QueryParam("portalId") final Long portalId
			, @QueryParam("applicantStagePersonID") final Long applicantStagePersonID) {


		// Portal 1 looks for a national id, first from the staged person and then from the
		// application. With a national id, programs from every application of that person are
		// listed. Otherwise only this application's programs are listed.
		List<WSApplicationProgramPreferences> wsApplicationPrograms = new ArrayList<>();
		String nationalId = null;
		if(portalId!= null && portalId.equals(1L) && applicantStagePersonID != null) {
			 nationalId = applicationService.findNationalIdByApplicationId(null, applicantStagePersonID);
		}
		if(portalId!= null && portalId.equals(1L) && nationalId == null) {
			 nationalId = applicationService.findNationalIdByApplicationId(applicationID, null);
		}
		if(nationalId != null) {
			wsApplicationPrograms = applicationProgramService.findApplicationProgramListByApplicationDetailOptimize(nationalId, null);
		}else {
			wsApplicationPrograms = applicationProgramService.findApplicationProgramListByApplicationDetailOptimize(null, applicationID);
		}
		


		if (CollectionUtils.isNotEmpty(wsApplicationPrograms)) {

			// The same ids are collected as a list and as a set, because the two batch lookups
			// below take different collection types.
			List<Long> applicationProgramIds = wsApplicationPrograms.stream().map(a->a.getId()).collect(Collectors.toList());
			Set<Long> applicationProgramIdSet = wsApplicationPrograms.stream().map(a->a.getId()).collect(Collectors.toSet());
			Set<Long> programBatchSeatConfigurationIds = wsApplicationPrograms.stream().map(a->a.getProgramBatchSeatConfigurationId()).collect(Collectors.toSet());
			
			// Loads the stage details of all listed programs in one call, keyed by application
			// program id.
			Map<Long, List<WSApplicationProgramStageDetails>> applicationProgramStagesMap = applicationProgramStageService.findProgramStageDetailsByApplicationProgramIdList(applicationProgramIds);

			// Collects the ids of every stage detail, skipping nulls, and resolves them in one
			// selection-process lookup.
			Set<Long> selectionProcessIds = applicationProgramStagesMap.values().stream() // Stream<List<Selection>>
			        .flatMap(List::stream)     // Stream<Selection>
			        .map(WSBaseEntity::getId)         // Stream<Long>
			        .filter(Objects::nonNull)  // remove null IDs if any
			        .collect(Collectors.toSet());
		    
		    Map<Long, WSNameValue> selectionProcessMap = selectionProcessService.findSelectionProcessByIds(selectionProcessIds);
		    
		    // Admission status rows keyed by application program id.
		    Map<Long, ApplicationAdmissionDetailStatusModel> applicationAdmissionDetailMap = applicationAdmissionDetailService.findAdmissionStatusByApplicationProgramIds(applicationProgramIdSet);
			
			// Admission-configuration flags keyed by batch-seat configuration id. The loop below
			// reads the admissionConfigCount and whetherProvisionalOfferApplicable flags from it.
			Map<Long, Map<String, Boolean>> programSelectionProcess = programSelectionProcessService.findByProgramSelectionProcesAdmissionConfiguration(programBatchSeatConfigurationIds);
		
			List<String> offerLetterType = new ArrayList<>();
			offerLetterType.add("ADMISSION");
			offerLetterType.add("PROVISIONAL");
			
			// Fetches both offer types in one query, and the two maps below then split them by
			// type.
			List<WSApplicationProgramDetailModel> allOfferLetterDetails = applicationProgramDetailService.findApplicationProgramsOfferStatusListByTypes(applicationProgramIds, offerLetterType);
			
			Map<Long,WSApplicationProgramDetailModel> offerLetterIssuedDetails = allOfferLetterDetails.stream()
		            .filter(appProgDetail -> "ADMISSION".equalsIgnoreCase(appProgDetail.getOfferLetterType()))
		            .filter(appProgDetail -> appProgDetail.getApplicationProgramId() != null)
		            .collect(Collectors.toMap(
		                    WSApplicationProgramDetailModel::getApplicationProgramId,
		                    Function.identity(),
		                    (existing, replacement) -> replacement, // handle multiple entries, keep latest
		                    HashMap::new
		            ));
			
			Map<Long,WSApplicationProgramDetailModel> offerLetterIssuedDetailsProvisional = allOfferLetterDetails.stream()
		            .filter(appProgDetail -> "PROVISIONAL".equalsIgnoreCase(appProgDetail.getOfferLetterType()))
		            .filter(appProgDetail -> appProgDetail.getApplicationProgramId() != null)
		            .collect(Collectors.toMap(
		                    WSApplicationProgramDetailModel::getApplicationProgramId,
		                    Function.identity(),
		                    (existing, replacement) -> replacement, // handle multiple entries, keep latest
		                    HashMap::new
		            ));
			
			// Empty name-value objects replace missing ones, so the setters below can fill them
			// without null checks.
			for(WSApplicationProgramPreferences wsApplicationProgram : wsApplicationPrograms) {
				if(wsApplicationProgram.getProgram()==null) {
					wsApplicationProgram.setProgram(new WSNameValue());
				}
				if(wsApplicationProgram.getProgramGroup()==null) {
					wsApplicationProgram.setProgramGroup(new WSNameValue());
				}
				if(wsApplicationProgram.getAcademy()==null) {
					wsApplicationProgram.setAcademy(new WSNameValue());
				}
				if(wsApplicationProgram.getLocation()==null) {
					wsApplicationProgram.setLocation(new WSNameValue());
				}
				if(wsApplicationProgram.getBatch()==null) {
					wsApplicationProgram.setBatch(new WSNameValue());
				}
				
				if(wsApplicationProgram.getAcademyId() !=null) {
				wsApplicationProgram.getAcademy().setId(wsApplicationProgram.getAcademyId());
				wsApplicationProgram.getAcademy().setValue(wsApplicationProgram.getAcademyName());
				// When an academy id is present, the academic type code must be present too,
				// because toString is called on it.
				wsApplicationProgram.getAcademy().setCode(wsApplicationProgram.getAcademicTypeCode().toString());
				}
				
				
				if(wsApplicationProgram.getLocationId()!=null) {				
				wsApplicationProgram.getLocation().setId(wsApplicationProgram.getLocationId());
				wsApplicationProgram.getLocation().setValue(wsApplicationProgram.getLocationName());
				}
				
				// Only programs of the requested application are flagged as current. Others appear
				// because the national id search spans the person's applications.
				if (wsApplicationProgram.getApplicationId().equals(applicationID)) {
					wsApplicationProgram.setIsCurrentApplication(true);
				} else {
					wsApplicationProgram.setIsCurrentApplication(false);
				}
				
				if(wsApplicationProgram.getModeOfDeliveryId() != null) {					
					WSNameValue modDelivery = new WSNameValue();
					modDelivery.setId(wsApplicationProgram.getModeOfDeliveryId());
					modDelivery.setCode(wsApplicationProgram.getModeOfDeliveryCode());
					modDelivery.setValue(wsApplicationProgram.getModeOfDeliveryValue());
					wsApplicationProgram.setModeOfDelivery(modDelivery);
				}
				
				// Copies the file name, detail id, issue date and expiry from the full offer
				// letter.
				WSApplicationProgramDetailModel offerLetterIssued=offerLetterIssuedDetails.getOrDefault(wsApplicationProgram.getId(), null);
				if(offerLetterIssued!=null) {	
					wsApplicationProgram.setOfferLetterIssuedFileName(offerLetterIssued.getFileName());
					wsApplicationProgram.setApplicationProgramDetailId(offerLetterIssued.getId());
					wsApplicationProgram.setOfferLetterIssueDate(offerLetterIssued.getOfferLetterSentDate());
					wsApplicationProgram.setOfferLetterExpiryDate(offerLetterIssued.getExpiryDate());
				}
				
				WSApplicationProgramDetailModel provisionalOffer =  offerLetterIssuedDetailsProvisional.getOrDefault(wsApplicationProgram.getId(), null);
				if(provisionalOffer != null) {
					wsApplicationProgram.setProvisionalOfferLetterIssuedFileName(provisionalOffer.getFileName());
					wsApplicationProgram.setApplicationProgramDetailIdForProvisional(provisionalOffer.getId());
					wsApplicationProgram.setProvisionalOfferLetterIssueDate(provisionalOffer.getOfferLetterSentDate());
					wsApplicationProgram.setOfferLetterExpiryDate(provisionalOffer.getExpiryDate());
				}

				// When both letters exist, the expiry comes from the letter sent later. If the
				// provisional letter went out before the full one, the full letter's expiry wins.
				// Otherwise the provisional expiry stays.
				if (offerLetterIssued != null && provisionalOffer != null) {
					if (provisionalOffer.getOfferLetterSentDate().before(offerLetterIssued.getOfferLetterSentDate())) {
						wsApplicationProgram.setOfferLetterExpiryDate(offerLetterIssued.getExpiryDate());
					} else {
						wsApplicationProgram.setOfferLetterExpiryDate(provisionalOffer.getExpiryDate());
					}
				}

				
				
				final Map<String, Boolean> programSelection = programSelectionProcess.getOrDefault(wsApplicationProgram.getProgramBatchSeatConfigurationId(), null);
				
				// Both flags must be true to mark the row as having a provisional offer letter. A
				// map without either key would fail when it is unboxed.
				if(programSelection != null &&
						programSelection.get("admissionConfigCount") && programSelection.get("whetherProvisionalOfferApplicable"))
				{
					wsApplicationProgram.setProvisionalOfferLetter(true);
				}

				
				// The stages are appended to the DTO's existing list, and the selection process is
				// resolved from the first stage detail's id.
				List<WSApplicationProgramStageDetails> applicationProgramStagesList = applicationProgramStagesMap.getOrDefault(wsApplicationProgram.getId(), null);
				
				if(applicationProgramStagesList!= null && !applicationProgramStagesList.isEmpty()) {
					wsApplicationProgram.getProgramStageDetails().addAll(applicationProgramStagesList);
					wsApplicationProgram.setSelectionProcess(selectionProcessMap.getOrDefault(applicationProgramStagesList.get(0).getId(), null));
				}
				
				if(wsApplicationProgram.getProgramGroupId()!=null) {
					wsApplicationProgram.getProgramGroup().setId(wsApplicationProgram.getProgramGroupId());
					wsApplicationProgram.getProgramGroup().setValue(wsApplicationProgram.getProgramGroupName());
					wsApplicationProgram.getProgramGroup().setDisplayOtherLanguage(wsApplicationProgram.getProgramGroupDisplayOtherLanguage());
				}

				if (wsApplicationProgram.getProgramId() != null) {
					wsApplicationProgram.getProgram().setDisplayOtherLanguage(wsApplicationProgram.getProgramDisplayOtherLanguage());
					wsApplicationProgram.getProgram().setProgramShortName(wsApplicationProgram.getProgramShortName());
					wsApplicationProgram.getProgram().setId(wsApplicationProgram.getProgramId());
					wsApplicationProgram.getProgram().setValue(wsApplicationProgram.getProgramName());
					wsApplicationProgram.getProgram().setCode(wsApplicationProgram.getProgramCode());
				}

				if (wsApplicationProgram.getBatchId() != null) {
					wsApplicationProgram.getBatch().setId(wsApplicationProgram.getBatchId());
					wsApplicationProgram.getBatch().setValue(wsApplicationProgram.getBatchName());
				}

				// The seat type is rebuilt from the flat seat fields, including its other-language
				// display name.
				if (wsApplicationProgram.getSeatId() != null) {
					WSNameValue wsSeatType = new WSNameValue();
					wsSeatType.setId(wsApplicationProgram.getSeatId());
					wsSeatType.setValue(wsApplicationProgram.getSeatName());
					wsSeatType.setCode(wsApplicationProgram.getSeatCode());
					wsSeatType.setDisplayOtherLanguage(wsApplicationProgram.getSeatNameOtherLanguage());
					wsApplicationProgram.setSeatType(wsSeatType);
				}

				// The admission status is shown only when a detail row with an id exists for the
				// program.
				ApplicationAdmissionDetailStatusModel applicationAdmissionDetail = applicationAdmissionDetailMap
						.getOrDefault(wsApplicationProgram.getId(), null);
				if (applicationAdmissionDetail != null && applicationAdmissionDetail.getId() != null) {
					wsApplicationProgram.setAdmissionStatus(applicationAdmissionDetail.getValue());
				}
			}
		}
		return wsApplicationPrograms;
	}

}
