/*
 * Serves the REST endpoints under /changeProgram, both limited to callers with the COREERP
 * authority. One lists an application's program preferences with their selection-stage statuses.
 * The other moves an application program to a different program, batch and seat configuration. The
 * POST handler validates the request against the application's current programs and only then
 * calls the private worker. The worker rewrites the application, its required documents, the
 * application program and its admission details, clears stage data and bills tied to the old seat,
 * and fires a notification event. After the worker returns, the handler re-derives a SUBMITTED or
 * INCOMPLETE status from the documents.
 */
package in.oblaro.academia.server.rs;

import static in.oblaro.academia.common.enumeration.ApplicationStatus.fromCodeName;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicationProgramPreferences;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageDetails;
import in.oblaro.academia.common.wsentity.WSChangeApplicationProgram;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.PostSchoolStudiesRecommendation;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramStageMarkService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationProgramStageStatusService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.PostSchoolStudiesRecommendationService;
import in.oblaro.academia.server.service.PostSchoolStudiesSectionService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/changeProgram")
@Api(value = "Change Program")
public class ChangeProgramResource {

	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;
	/**
	 * Dozer mapper that copies entity fields into the web-service DTOs returned by the GET
	 * endpoint.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgramService programService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private ApplicationProgramStageMarkService applicationProgramStageMarksService;
	@Autowired
	private ApplicationProgramStageStatusService applicationProgramStagStatusService;
	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	@Autowired
	private PostSchoolStudiesSectionService postSchoolStudiesSectionService;
	@Autowired
	private PostSchoolStudiesRecommendationService postSchoolStudiesRecommendationService;
	@Autowired
	private SGAppointmentService sgAppointmentService;

	/**
	 * Returns one preference DTO per application program of the given application, in the order
	 * the service returns them. Each DTO is Dozer-mapped and then enriched with mode of delivery,
	 * part-time flag, stage details and program group name.
	 */
	@GET
	@Path("/findApplicationProgramsToChange")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findApplicationProgramsWithStageDetails(
			@ApiParam(value = "Application I D") @QueryParam("applicationID") Long applicationID) {
		List<ApplicationProgram> applicationPrograms = applicationProgramService.findByApplicationID(applicationID);
		List<WSApplicationProgramPreferences> wsApplicationPrograms = new ArrayList<WSApplicationProgramPreferences>();

		for (ApplicationProgram applicationProgram : applicationPrograms) {
			WSApplicationProgramPreferences wsApplicationProgram = mapper.map(applicationProgram,
					WSApplicationProgramPreferences.class);
			ModeOfDelivery mod = new ModeOfDelivery();
			// Mode of delivery is read through the seat configuration's batch, so every
			// application program is expected to have a seat configuration and batch.
			mod = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery();
			
			WSNameValue wsmod = new WSNameValue();
			 // When the batch has no mode of delivery, an empty WSNameValue is sent instead of
			 // null.
			 if(Objects.nonNull(mod)) { 
			 wsmod = mapper.map(mod, WSNameValue.class); 
			 }
			 wsApplicationProgram.setModeOfDelivery(wsmod);
			 wsApplicationProgram.setBatchPartTime(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());
			 
			// One stage-detail entry is appended per stored stage. The name is taken through the
			// selection-process stage chain, and the status is the code value of the stage's
			// current status.
			List<ApplicationProgramStage> applicationProgramStages = applicationProgramStageService
					.findByApplicationProgramId(applicationProgram.getId());
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {

				WSApplicationProgramStageDetails applicationProgramStageDetails = new WSApplicationProgramStageDetails();
				applicationProgramStageDetails.setStageName(applicationProgramStage.getProgramSelectionProcessStage()
						.getSelectionProcessStage().getSelectionStage().getStageName());
				applicationProgramStageDetails.setStageStatus(applicationProgramStage.getCurrentStatus().getCodeValue());

				// Relies on the mapped DTO already holding a non-null stage-details list.
				wsApplicationProgram.getProgramStageDetails().add(applicationProgramStageDetails);
			}
			// The program group name is read through the program, so the program and its group
			// must be present.
			String programGroupName = applicationProgram.getProgram().getProgramGroup().getGroupName();
			wsApplicationProgram.setProgramGroupName(programGroupName);
			wsApplicationPrograms.add(wsApplicationProgram);
		}

		return wsApplicationPrograms;
	}

	/**
	 * Validates the requested change, delegates the actual move, then re-evaluates the application
	 * status. Validation failures surface as AcademiaApplicationException with
	 * VALIDATION_EXCEPTION.
	 */
	@POST
	@Path("/changeProgram")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void changeProgram(@ApiParam(value = "Change Application Program") WSChangeApplicationProgram wsChangeApplicationProgram) {

		Application existingApplication = applicationService.findById(wsChangeApplicationProgram.getApplicationId());
		// A missing application gives a null status, which fails the allow-list below, so the
		// request ends quietly.
		ApplicationStatus applicationStatus = existingApplication == null ? null
				: existingApplication.getCurrentStatus();
		// Only seven statuses allow a change. Any other status, including null, makes the endpoint
		// return without error and without changing anything.
		if (!(applicationStatus == ApplicationStatus.SOLD
				|| applicationStatus == ApplicationStatus.SUBMITTED
				|| applicationStatus == ApplicationStatus.APPROVED
				|| applicationStatus
						== ApplicationStatus.DIRECT_ADMISSION
						|| applicationStatus ==
						ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED
						|| applicationStatus==
						ApplicationStatus.FORM_SALE_TOKEN_GENERATED
				|| applicationStatus == ApplicationStatus.INCOMPLETE)) {
			return;
		}

		// A single pass over the application's programs does three checks. It notes whether the
		// target application program is among them, rejects a target seat configuration already in
		// use, and blocks the move while an SG appointment exists.
		List<ApplicationProgram> applicationPrograms = applicationProgramService
				.findByApplicationID(wsChangeApplicationProgram.getApplicationId());
		boolean belongsToApplication = false;
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			// Only sets the flag. The membership error is raised after the loop, so the seat and
			// appointment errors found during the loop take precedence.
			if (Objects.equals(applicationProgram.getId(), wsChangeApplicationProgram.getApplicationProgramId())) {
				belongsToApplication = true;
			}
			// If any of the application's programs already uses the requested seat configuration
			// id, the change is refused. This also covers "changing" to the same seat
			// configuration.
			if (applicationProgram.getProgramBatchSeatConfiguration() != null
					&& applicationProgram.getProgramBatchSeatConfiguration().getId()
					.equals(wsChangeApplicationProgram.getProgBatchSeatConfigId()))
				throw new AcademiaApplicationException(
						"This program has already assigned for application,Please select another program",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			// The appointment check runs only for programs whose application, academy location,
			// program, seat configuration and batch are all present. Incomplete rows are skipped.
			if (!(applicationProgram.getApplication() == null || applicationProgram.getAcademyLocation() == null
					|| applicationProgram.getProgram() == null
					|| applicationProgram.getProgramBatchSeatConfiguration() == null
					|| applicationProgram.getProgramBatchSeatConfiguration().getBatch() == null)) {

				Long alId = applicationProgram.getAcademyLocation().getId();
				Long programId = applicationProgram.getProgram().getId();
				Long batchId = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getId();
				Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				Long applicationId = applicationProgram.getApplication().getId();

				// Only the program matching all four old identifiers sent by the client (seat
				// configuration, program, batch, academy location) is checked. The request must
				// carry all four old ids.
				if (wsChangeApplicationProgram.getOldProgBatchSeatConfigId().equals(seatTypeId)
						&& wsChangeApplicationProgram.getOldProgramId().equals(programId)
						&& wsChangeApplicationProgram.getOldBatchId().equals(batchId)
						&& wsChangeApplicationProgram.getOldAcademyLocationId().equals(alId)) {
					// The first argument is passed as null and the rest identify the old
					// placement. Any existing appointment blocks the change until it is deleted.
					boolean existsInSGAppointment = sgAppointmentService.existsByAlProgramBatchSeatType(null,
							applicationId, alId, programId, batchId, seatTypeId);
					if (existsInSGAppointment) {
						throw new AcademiaApplicationException("CANT_CHANGE_PROGRAM_DELETE_SG_APPOINTMENT_FIRST",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}}

			if (!belongsToApplication) {
				throw new AcademiaApplicationException(
						"Selected program does not belong to this application",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			// Runs only after all checks pass.
			changeApplicationProgramForSubmittionORApproved(wsChangeApplicationProgram);

			// The application is re-read because the worker has just rewritten its status.
			// Example: an APPROVED or INCOMPLETE application becomes SUBMITTED in the worker. It
			// then matches here, and the service decides from the documents whether it stays
			// SUBMITTED or becomes INCOMPLETE.
			Application application = applicationService.findById(wsChangeApplicationProgram.getApplicationId());
			if (application != null && (application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
					|| application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE"))) {
				applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
			}
	}

	/**
	 * Performs the move in a fixed order. It updates the application, reconciles the required
	 * documents, repoints the application program, deletes recommendations for the old seat,
	 * repoints admission details, cancels old-seat bills, deletes stage data and raises the event.
	 * Later steps read values set by earlier ones, for example the academy location set on the
	 * program before the admission-detail lookup.
	 */
	private void changeApplicationProgramForSubmittionORApproved(
			WSChangeApplicationProgram wsChangeApplicationProgram) {

		Program program = programService.findProgramGroupByProrgam(wsChangeApplicationProgram.getProgramId());
		// The application's program group follows the new program.
		ProgramGroup programGroup = program.getProgramGroup();
		Application application = applicationService.findById(wsChangeApplicationProgram.getApplicationId());
		application.setProgramGroup(programGroup);
		// Status rule: SOLD stays SOLD, and the two token-generated statuses are left unchanged.
		// Every other allowed status (SUBMITTED, APPROVED, DIRECT_ADMISSION, INCOMPLETE) becomes
		// SUBMITTED.
		if (application.getCurrentStatus().equals(ApplicationStatus.SOLD))
			application.setCurrentStatus(ApplicationStatus.SOLD);
		else if (!(application.getCurrentStatus().equals(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED) ||
				application.getCurrentStatus().equals(ApplicationStatus.FORM_SALE_TOKEN_GENERATED))){
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		}
		// The application is saved before the seat configuration is checked, so a
		// NO_SEAT_CONFIGURED error comes after this update has been issued.
		applicationService.update(application);

		// The new seat configuration is resolved from the batch and seat type ids, not from the
		// progBatchSeatConfigId used in validation.
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
				.findByProgramBatchSeatConfiguration(wsChangeApplicationProgram.getBatchId(),
						wsChangeApplicationProgram.getSeatTypeId());

		if (programBatchSeatConfiguration == null) {
			throw new AcademiaApplicationException("NO_SEAT_CONFIGURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// This selection process is assigned later to every required document kept for the
		// application.
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
				.findByProgramBatchSeatConfiguration(programBatchSeatConfiguration.getId());

		ProgramBatchSeatConfiguration programBatchSeatConfigurationOld = programBatchSeatConfigurationService
				.findByProgramBatchSeatConfiguration(wsChangeApplicationProgram.getOldBatchId(),
						wsChangeApplicationProgram.getOldSeatTypeId());
		// The old selection-process id filters which existing documents are loaded. With no old
		// seat configuration the list stays empty. With an old configuration but no selection
		// process it becomes null. These are two distinct values passed to the service.
		List<Long> programSelectionProcessIdList = new ArrayList<>();
		if (programBatchSeatConfigurationOld != null && programBatchSeatConfigurationOld.getId() != null) {

			ProgramSelectionProcess programSelectionProcessOld = programSelectionProcessService
					.findByProgramBatchSeatConfiguration(programBatchSeatConfigurationOld.getId());
			if (programSelectionProcessOld != null && programSelectionProcessOld.getId() != null) {

				programSelectionProcessIdList.add(programSelectionProcessOld.getId());
			} else {
				programSelectionProcessIdList = null;
			}

		}
		// Existing documents are those at the APPLICATION stage. The new set is what the new seat
		// configuration requires for admission.
		List<ApplicationRequiredDocuments> exisingApplicationRequiredDocuments = applicationRequiredDocumentsService
				.findApplicationRequiredDocuments(application.getId(), programSelectionProcessIdList,
						ApplicableAt.APPLICATION);
		List<ApplicationRequiredDocuments> newApplicationRequiredDocuments = applicationProgramService
				.findRequiredDocumentForAdmission(application.getId(), programBatchSeatConfiguration.getId(), null);
		List<ApplicationRequiredDocuments> removedApplicationRequiredDocuments = new ArrayList<ApplicationRequiredDocuments>();

		List<DocumentType> newDocumentTypeList = new ArrayList<DocumentType>();
		List<DocumentType> existingDocumentTypeList = new ArrayList<DocumentType>();
		List<DocumentType> otherNewDocumentTypeList = new ArrayList<DocumentType>();
		List<DocumentType> otherExistingDocumentTypeList = new ArrayList<DocumentType>();
		for (ApplicationRequiredDocuments newApplicationRequiredDocument : newApplicationRequiredDocuments) {
			newDocumentTypeList.add(newApplicationRequiredDocument.getDocumentType());
		}
		for (ApplicationRequiredDocuments exApplicationRequiredDocument : exisingApplicationRequiredDocuments) {
			existingDocumentTypeList.add(exApplicationRequiredDocument.getDocumentType());
		}
		// The lists count as the same when their sizes match and the new list contains every
		// existing type. In that case no document rows are deleted or added, and only their
		// selection process is updated below.
		boolean isBothDocListSame = false;
		if (newDocumentTypeList.size() == existingDocumentTypeList.size()) {
			if (newDocumentTypeList.containsAll(existingDocumentTypeList)) {
				isBothDocListSame = true;
			}
		}
		if (!isBothDocListSame) {
			// Keep documents required by both programs, drop those only the old one needed, add the new ones
			otherNewDocumentTypeList.addAll(newDocumentTypeList);
			otherExistingDocumentTypeList.addAll(existingDocumentTypeList);
			otherExistingDocumentTypeList.removeAll(otherNewDocumentTypeList);
			newDocumentTypeList.removeAll(existingDocumentTypeList);

			existingDocumentTypeList.removeAll(otherExistingDocumentTypeList);
			existingDocumentTypeList.addAll(newDocumentTypeList);
			// Rows whose type is no longer in the kept-plus-added set, A in the example, are
			// collected, deleted and dropped from the working list.
			for (ApplicationRequiredDocuments applicationRequiredDocument : exisingApplicationRequiredDocuments) {

				if (!existingDocumentTypeList.contains(applicationRequiredDocument.getDocumentType())) {
					removedApplicationRequiredDocuments.add(applicationRequiredDocument);
				}
			}
			applicationRequiredDocumentsService.deleteAllInstance(removedApplicationRequiredDocuments);
			exisingApplicationRequiredDocuments.removeAll(removedApplicationRequiredDocuments);
			// Only rows for newly required types, C in the example, are added. If the application
			// already stores a row for that type, its extended document, status and CSM status are
			// copied onto the new row so earlier progress carries over.
			for (ApplicationRequiredDocuments applicationRequiredDocument : newApplicationRequiredDocuments) {
				if (newDocumentTypeList.contains(applicationRequiredDocument.getDocumentType())) {
					ApplicationRequiredDocuments alreadyAvailable = applicationRequiredDocumentsService
							.findByApplicationIdAndDocumentId(application.getId(),
									applicationRequiredDocument.getDocumentType().getId());
					if (alreadyAvailable != null) {
						applicationRequiredDocument.setExtendedDocument(alreadyAvailable.getExtendedDocument());
						applicationRequiredDocument.setStatus(alreadyAvailable.getStatus());
						applicationRequiredDocument.setDocumentStatusCSM(alreadyAvailable.getDocumentStatusCSM());
					}
					exisingApplicationRequiredDocuments.add(applicationRequiredDocument);

				}

			}
		}

		// Kept and added rows alike are pointed at the new selection process and saved together.
		for (ApplicationRequiredDocuments applicationRequiredDocument : exisingApplicationRequiredDocuments) {
			applicationRequiredDocument.setProgramSelectionProcessId(programSelectionProcess);
		}
		applicationRequiredDocumentsService.updateAll(exisingApplicationRequiredDocuments);

		// The current period of the new batch must exist. This error is raised after the documents
		// have already been updated.
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService
				.findAllCurrentPeriodByBatchId(wsChangeApplicationProgram.getBatchId(), true);
		if (programBatchPeriodConfiguration == null) {
			throw new AcademiaApplicationException("NO_PERIOD_CONFIGURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Marks the program ACTIVE. fromAcademyLocation records where it was before the move,
		// falling back to the location that issued the application.
		ApplicationProgram applicationProgram = applicationProgramService
				.findById(wsChangeApplicationProgram.getApplicationProgramId());
		applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
		if (applicationProgram.getAcademyLocation() != null) {
			applicationProgram.setFromAcademyLocation(applicationProgram.getAcademyLocation());
		} else {
			applicationProgram.setFromAcademyLocation(application.getIssuedFromAcademyLocation());
		}

		// Repoints the program to the new seat configuration, program and that program's academy
		// location. The selection stage is cleared because the old stages are deleted below.
		applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
		applicationProgram.setProgram(program);
		applicationProgram.setAcademyLocation(program.getAcademyLocation());
		applicationProgram.setProgramSelectionProcessStage(null);
		applicationProgram.setSchoolAttendanceStartDate(wsChangeApplicationProgram.getSchoolAttendanceStartDate());
		applicationProgramService.update(applicationProgram);
		// Across all post-school study sections of the applicant's person, every recommendation
		// tied to the old seat configuration is deleted. Each recommendation must have a seat
		// configuration for the comparison.
		List<PostSchoolStudiesSection> postSchoolStudiesSections = postSchoolStudiesSectionService
				.gridData(null, null, application.getPerson().getId());
		if (CollectionUtils.isNotEmpty(postSchoolStudiesSections)) {
			for (PostSchoolStudiesSection postSchoolStudiesSection : postSchoolStudiesSections) {
				if (CollectionUtils.isNotEmpty(postSchoolStudiesSection.getPostSchoolStudiesRecommendation())) {
					for (PostSchoolStudiesRecommendation postSchoolStudiesRecommendation : postSchoolStudiesSection
							.getPostSchoolStudiesRecommendation()) {
						if (wsChangeApplicationProgram.getOldProgBatchSeatConfigId()
								.equals(postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId())) {
							postSchoolStudiesRecommendationService.delete(postSchoolStudiesRecommendation.getId());

						}

					}
				}
			}
		}

		// Admission details are found by the application program and the new program's academy
		// location. Each one is repointed to the new seat and period configuration and saved
		// individually.
		List<ApplicationAdmissionDetail> applicationAdmissionDetailList = applicationAdmissionDetailService
				.findByApplicationProgramAndAcademyLocationId(applicationProgram.getId(),
						program.getAcademyLocation().getId());
		for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetailList) {
			applicationAdmissionDetail.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
			applicationAdmissionDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			applicationAdmissionDetailService.update(applicationAdmissionDetail);
		}

		// Stages are loaded before billing and deletion. The bill cancellation is keyed by
		// application id and the old seat configuration id.
		List<ApplicationProgramStage> applicationProgramStageList = applicationProgramStageService
				.findByApplicationProgramId(wsChangeApplicationProgram.getApplicationProgramId());

		FeeReportModel feeReportModel = new FeeReportModel();
		feeReportModel.setApplicantId(wsChangeApplicationProgram.getApplicationId());
		feeReportModel.setProgramBatchSeatConfigId(wsChangeApplicationProgram.getOldProgBatchSeatConfigId());

		billHeaderService.cancelApplicantStageBill(feeReportModel);

		// For each stage, its marks are deleted first, then its status row if there is one, and
		// finally the stage itself, so no child row still references a removed stage.
		for (ApplicationProgramStage applicationProgramStage : applicationProgramStageList) {
			List<ApplicationProgramStageMark> applicationProgramStageMarks = applicationProgramStageMarksService
					.findByApplicationProgramStageId(applicationProgramStage.getId());
			for (ApplicationProgramStageMark applicationProgramStageMark : applicationProgramStageMarks) {
				applicationProgramStageMarksService.delete(applicationProgramStageMark.getId());

			}

			ApplicationProgramStageStatus applicationProgramStageStatus = applicationProgramStagStatusService
					.findByApplicationProgramStageId(applicationProgramStage.getId());
			if (applicationProgramStageStatus != null) {
				applicationProgramStagStatusService.delete(applicationProgramStageStatus.getId());
			}

			applicationProgramStageService.delete(applicationProgramStage);

		}

		// The notification event carries the application id as its only context value.
		if (wsChangeApplicationProgram.getApplicationId() != null) {
			Object eventContext[] = new Object[] { wsChangeApplicationProgram.getApplicationId() };

			// Triggering Event
			userTriggeredEventProcessorService.processEvent("APPLICATION_TRANSFER_NOTIFICATION", eventContext);
		}
	}

}
