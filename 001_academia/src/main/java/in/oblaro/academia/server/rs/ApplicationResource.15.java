package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.digsconnect.DigsConnectIntegrationProperties;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestWrapper;
import in.oblaro.academia.server.digsconnect.service.DigsConnectService;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.WSDeleteApplicationModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DeleteApplicationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * An application resource.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

/** The Constant LOGGER. */
private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);

/** The Constant ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER. */
private static final Logger ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesAPIIntegrationJobLogger");

/** The application service. */
@Autowired
@Qualifier("applicationService")
private ApplicationService applicationService;

/** The academia helper. */
@Autowired
private AcademiaHelper academiaHelper;

/** The application program service. */
@Autowired
private ApplicationProgramService applicationProgramService;

/** The external user service. */
@Autowired
private ExternalUserService externalUserService;

/** The application program approval service. */
@Autowired
private ApplicationProgramApprovalService applicationProgramApprovalService;

/** The delete application service. */
@Autowired
private DeleteApplicationService deleteApplicationService;

/** The application admission detail service. */
@Autowired
private ApplicationAdmissionDetailService applicationAdmissionDetailService;

/** The academia freshsales application integration service. */
@Autowired
private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

/**
 * Apply applicable document on applicant.
 *
 * @param applicationId the application id
 */
public void applyApplicableDocumentOnApplicant(Long applicationId) {
	final Application applicationTemp = applicationService.findByIdWithPersonDetails(applicationId);
	// The list collects the ids of every program on this one application, in the order the
	// application returns them.
	final List<Long> applicationProgramIds = new ArrayList<>(applicationTemp.getApplicationPrograms().size());
	for (final ApplicationProgram applicationProgram : applicationTemp.getApplicationPrograms()) {
		applicationProgramIds.add(applicationProgram.getId());
	}
	final List<Long> applicationIds = new ArrayList<>();
	applicationIds.add(applicationTemp.getId());
	// Only the application program ids and this single application id are passed. The first and
	// last arguments are always null.
	applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(null, applicationProgramIds, applicationIds, null);
}

/**
 * Sets the print name.
 *
 * @param application the application whose print name is set
 */
private void setPrintName(final Application application) {
	// Blank or null parts are left out. For example, first name missing, middle "B" and last "C"
	// build " B C", which the trim turns into "B C".
	String printName = "";
	if ((application.getPerson().getFirstName() != null) && !StringUtils.isBlank(application.getPerson().getFirstName())) {
		printName = printName + application.getPerson().getFirstName();
	}
	if ((application.getPerson().getMiddleName() != null) && !StringUtils.isBlank(application.getPerson().getMiddleName())) {
		printName = printName + " " + application.getPerson().getMiddleName();
	}
	if ((application.getPerson().getLastName() != null) && !StringUtils.isBlank(application.getPerson().getLastName())) {
		printName = printName + " " + application.getPerson().getLastName();
	}
	application.getPerson().setPrintName(printName.trim());
}

/**
 * Find application without enquiry.
 *
 * @param code the code
 * @param enquiryStudentDetailid the enquiry student detailid
 * @return the list
 */
@GET
@Path("/findApplicationWithoutEnquiry")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<WSNameValue> findApplicationWithoutEnquiry(@QueryParam("code") final String code,
		@QueryParam("enquiryStudentDetailid") final Long enquiryStudentDetailid) {
	final List<WSNameValue> wsNameValueList = new ArrayList<>(0);
	final List<NameValueModel> modelList = applicationService.findApplicationWithoutEnquiry(code);
	List<NameValueModel> mappedApplicationHistoryList = null;
	// Mapped applications are looked up only when an enquiry detail id is given. Otherwise only
	// unmapped ones are returned.
	if (enquiryStudentDetailid != null) {
		mappedApplicationHistoryList = applicationService.findMappedApplication(code, enquiryStudentDetailid);
	}
	for (final NameValueModel model : modelList) {
		if (model != null) {
			final WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(model.getId());
			wsNameValue.setValue(model.getValue());
			wsNameValueList.add(wsNameValue);
		}
	}
	// Mapped entries are appended after the unmapped ones. Null entries are skipped only in the
	// first list.
	if ((mappedApplicationHistoryList != null) && !mappedApplicationHistoryList.isEmpty()) {
		for (final NameValueModel model : mappedApplicationHistoryList) {
			final WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(model.getId());
			wsNameValue.setValue(model.getValue());
			wsNameValueList.add(wsNameValue);
		}
	}
	return wsNameValueList;
}

/**
 * Find all application by multiple academy and student code.
 *
 * @param codeOrName the code or name
 * @param academyLocationIdParams the academy location id params
 * @return the list
 */
@GET
@Path("/findAllApplicationByMultipleAcademyAndCode")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<NameValueModel> findAllApplicationByMultipleAcademyAndStudentCode(@QueryParam("codeOrName") final String codeOrName, @QueryParam("academyLocationIds") final String academyLocationIdParams) {
	List<Long> academyLocationIds = new ArrayList<>();

	// Unlike the intake-year search, a blank parameter leaves the location list empty rather than
	// using the logged-in location.
	if ((academyLocationIdParams != null) && !academyLocationIdParams.trim().equalsIgnoreCase("")) {
		academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParams));
	}
	final List<NameValueModel> list = applicationService.findAllApplicationByMultipleAcademyAndStudentCode(codeOrName, academyLocationIds);
	final List<NameValueModel> returnList = new ArrayList<>(list.size());
	for (final NameValueModel nameValueModel : list) {
		// Rows are changed in place. For example, value "X" and second value "Y" become " / X /
		// Y". If either part is missing, both fields are blanked to "".
		if ((nameValueModel.getValue() != null) && (nameValueModel.getSecondValue() != null)) {
			nameValueModel.setValue(" / " + nameValueModel.getValue() + " / " + nameValueModel.getSecondValue());
		} else {
			nameValueModel.setValue("");
			nameValueModel.setSecondValue("");
		}
		returnList.add(nameValueModel);
	}
	return returnList;
}

/**
 * Delete applications.
 *
 * @param applicationCodes the application codes
 * @param applicationIds the application ids
 * @return whether the applications were deleted
 */
@DELETE
@Path("/deleteApplications")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public Boolean deleteApplications(@QueryParam("applicationCodes") final String applicationCodes,
		@QueryParam("applicationIds") final String applicationIds) {
	// The result is unboxed here. true is returned only when the service reports success.
	final Boolean flag = applicationService.deleteApplication(applicationIds, applicationCodes);
	if (flag) {
		return true;
	}
	return false;
}

/**
 * Find all delete applications.
 *
 * @param codeOrName the code or name
 * @param academyLocationId the academy location id
 * @return the list
 */
@GET
@Path("/getDeleteApplicationsNameByCodeOrName")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<WSNameValue> findAllDeleteApplications(@QueryParam("codeOrName") final String codeOrName,
		@QueryParam("academyLocationId") Long academyLocationId) {
	// A missing academy location defaults to the logged-in user's location.
	if (academyLocationId == null) {
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
	}
	return deleteApplicationService.findByApplicationCodeOrName(codeOrName, academyLocationId);
}

/**
 * Find all delete applications.
 *
 * @param id the id
 * @param academyLocationId the academy location id
 * @param page the page
 * @param limit the limit
 * @param sort the sort
 * @return the delete applications
 */
@GET
@Path("/getDeleteApplicationsById")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSDeleteApplicationModel> findAllDeleteApplications(@QueryParam("id") final Long id, @QueryParam("academyLocationId") Long academyLocationId, @ApiParam(value = "Page") @QueryParam("page") final Long page,
		@ApiParam(value = "Limit") @QueryParam("limit") final int limit,
		@ApiParam(value = "Sort") @QueryParam("sort") final String sort) {
	final DataListCriteria dataListCriteria = new DataListCriteria();
	dataListCriteria.setSorters(sort);
	dataListCriteria.setPageNo(page);
	dataListCriteria.setRecordPerPage(new Long(limit));
	// A missing academy location defaults to the logged-in user's location.
	if (academyLocationId == null) {
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
	}
	final List<WSDeleteApplicationModel> listOfDeletedApplication = deleteApplicationService.findDeleteApplicationsById(id, academyLocationId, null);
	final Long totalCount = (long) listOfDeletedApplication.size();
	GridData<WSDeleteApplicationModel> gridData = new GridData();
	// Paging happens in memory over the full list, and the total is the full list size. An empty
	// list returns a fresh GridData without calling customPagination.
	if (listOfDeletedApplication.size() > 0) {
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), listOfDeletedApplication, limit);
	}
	return gridData;
}

/**
 * Check duplicate application.
 *
 * @param model the model
 * @return the WS application model
 */
@POST
@Path("/checkDuplicateApplication")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
public WSApplicationModel checkDuplicateApplication(final CheckDuplicateApplicationModel model) {
	final WSApplicationModel wsData = new WSApplicationModel();
	final ApplicationModel application = applicationService.checkDuplicateApplication(model);
	// A null result means no duplicate was found, and the response then has only the flag set.
	if (application != null) {
		wsData.setApplicationCode(application.getApplicationCode());
		// The status name must match an ApplicationStatus constant, or valueOf throws
		// IllegalArgumentException. The response carries that constant's code value.
		wsData.setApplicationStatus(ApplicationStatus.valueOf(application.getApplicationStatus().toString()).getCodeValue());
		wsData.setIsDuplicateApplication(true);
	} else {
		wsData.setIsDuplicateApplication(false);
	}
	return wsData;
}

/**
 * Find all application by multiple academy and intake year.
 *
 * @param codeOrName the code or name
 * @param academyLocationIdParams the academy location id params
 * @param intakeYear the intake year
 * @param programId the program id
 * @param batchId the batch id
 * @param seatType the seat type
 * @param programGroup the program group
 * @param page the page
 * @param limit the limit
 * @param sort the sort
 * @return the list
 */
@GET
@Path("/findAllApplicationByMultipleAcademyAndIntakeYear")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<WSNameValue> findAllApplicationByMultipleAcademyAndIntakeYear(@QueryParam("codeOrName") final String codeOrName,
		@QueryParam("academyLocationIds") final String academyLocationIdParams, @QueryParam("intakeYear") final Long intakeYear,
		@QueryParam("programId") final Long programId, @QueryParam("batchId") final Long batchId, @QueryParam("seatTypeId") final Long seatType,
		@QueryParam("programGroupId") final Long programGroup, @QueryParam("page") final Long page, @ApiParam(value = "Limit") @QueryParam("limit") final int limit,
		@QueryParam("sort") final String sort) {
	final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	// Any sort passed in is dropped after the criteria are built, so results keep the service's
	// own order.
	dataListCriteria.setSorters(null);
	List<Long> academyLocationIds = new ArrayList<>();
	// A blank or missing parameter falls back to the logged-in academy location, so the search is
	// never unscoped here.
	if ((academyLocationIdParams != null) && !academyLocationIdParams.trim().equalsIgnoreCase("")) {
		academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParams));
	} else {
		academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
	}
	// Program group is not part of this check. The flag is true as soon as intake year, program,
	// seat type or batch is given, and it is passed on as the multi-currency setting.
	final boolean anyNotNull = intakeYear != null || programId != null || seatType != null || batchId != null;
	final FeeReportModel feeReportModel = new FeeReportModel();
	feeReportModel.setAcademyLocationIds(academyLocationIds);
	feeReportModel.setApplicantCode(codeOrName);
	feeReportModel.setIntakeYear(intakeYear);
	feeReportModel.setProgramId(programId);
	feeReportModel.setSeatId(seatType);
	feeReportModel.setProgramGroupId(programGroup);
	feeReportModel.setBatchId(batchId);
	feeReportModel.setIsMultiCurrency(anyNotNull);
	return applicationService.findAllApplicationByMultipleAcademyAndIntakeYearOptimized(feeReportModel, dataListCriteria);
}

/**
 * Apply now buzz.
 *
 * @param wsApplicantNewSignUpBuzzModel the ws applicant new sign up buzz model
 * @return the WS signup new buzz response model
 */
@POST
@Path("/applyNowBuzz")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
public WSSignupNewBuzzResponseModel applyNowBuzz(final WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
	WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
	try {
		wsSignupNewBuzzResponseModel = applicationService.applicantSignupNewBuzz(wsApplicantNewSignUpBuzzModel);

		// The enquiry is closed only when signup returned an enquiry id, and this happens before
		// any background work starts.
		if (wsSignupNewBuzzResponseModel.getEnquiryId() != null) {
			closeEnquiry(wsSignupNewBuzzResponseModel.getEnquiryId(), wsSignupNewBuzzResponseModel.getId());
		}

		final Long applicationId = wsSignupNewBuzzResponseModel.getId();
		final String applicationStatus = wsSignupNewBuzzResponseModel.getApplicationStutus();
		final Long applicationProgramId = wsSignupNewBuzzResponseModel.getApplicationProgramId();
		// Credential messaging has its own catch so that a messaging failure is only logged. The
		// background work below still starts.
		try {
			if ((wsSignupNewBuzzResponseModel.getExternalUserId() != null) && (wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword() != null)) {
				final ExternalUser externalUser = externalUserService.findById(wsSignupNewBuzzResponseModel.getExternalUserId());
				externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword());
			}
		} catch (final Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - applyNowBuzz()", e);
		}
		// These background threads are fire-and-forget; the response returns without waiting for
		// them. The lambdas can only read final locals, which is why the id, status and program id
		// are copied out first.
		new Thread(() -> {
			// Submit or paid handling runs only for a created application whose status equals
			// SUBMITTED, ignoring case.
			if ((applicationId != null) && applicationStatus.equalsIgnoreCase("SUBMITTED")) {
				applicationProgramService.applicationSubmitOrPaidForBuzz(applicationProgramId);
				applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
			}

		}).start();
		// Runs for every created application, whatever its status.
		new Thread(() -> {
			if (applicationId != null) {
				applicationProgramService.applicationRequestInProcessForBuzz(applicationId);
			}
		}).start();

		/* Freshsales application push */
		try {
			// This catch covers only creating and starting the thread. Anything thrown inside the
			// push runs on the new thread and is not caught here.
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] applyNowBuzz triggered for Freshsales");
			final Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales( Arrays.asList(applicationId) ,  Arrays.asList(applicationProgramId) ));
			thread.start();
		} catch (final Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] applyNowBuzz Exception occured while processing the application:: ", e);
		}
	} catch (final Exception e) {
		// Any failure in signup or the follow-up work is swallowed and the response model is
		// returned as it stands, possibly still the empty default. Only a call whose callFrom is
		// exactly "INTEGRATION" gets an exception instead.
		if ("INTEGRATION".equals(wsApplicantNewSignUpBuzzModel.getCallFrom())) {
			throw new AcademiaApplicationException();
		}
	}

	return wsSignupNewBuzzResponseModel;
}
/**
 * The Constant ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.
 */
private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

/** digsconnect integration.*/
@Autowired
private DigsConnectIntegrationProperties digsConnectIntegrationProperties;

@Autowired
private DigsConnectService digsConnectService;

/**
 * One static worker shared by every request, so DigsConnect pushes run one at a time in submission
 * order. They never run in parallel with each other.
 */
private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();


private static final Logger DIGSCONNECT_LOGGER = LogManager.getLogger("DigsConnectLogger");

/**
 * Apply now buzz deduplication.
 *
 * @param wsApplicantNewSignUpBuzzModel the ws applicant new sign up buzz model
 * @return the WS signup new buzz response model
 */
@POST
@Path("/applyNowBuzzDeduplication")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
public WSSignupNewBuzzResponseModel applyNowBuzzDeduplication(final WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
	WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
	try {
		ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] APPLICATION_CREATE ..");
		wsSignupNewBuzzResponseModel = applicationService.applicantSignupNewBuzzAPI(wsApplicantNewSignUpBuzzModel);

		// The enquiry is closed only when signup returned an enquiry id, and this happens before
		// any background work starts.
		if (wsSignupNewBuzzResponseModel.getEnquiryId() != null) {
			closeEnquiry(wsSignupNewBuzzResponseModel.getEnquiryId(), wsSignupNewBuzzResponseModel.getId());
		}

		final Long applicationId = wsSignupNewBuzzResponseModel.getId();
		final String applicationStatus = wsSignupNewBuzzResponseModel.getApplicationStutus();
		final Long applicationProgramId = wsSignupNewBuzzResponseModel.getApplicationProgramId();
		// Credential messaging has its own catch so that a messaging failure is only logged. The
		// background work below still starts.
		try {
			if ((wsSignupNewBuzzResponseModel.getExternalUserId() != null) && (wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword() != null)) {
				final ExternalUser externalUser = externalUserService.findById(wsSignupNewBuzzResponseModel.getExternalUserId());
				externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword());
			}
		} catch (final Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - applyNowBuzz()", e);
		}
		// Submit or paid handling runs only for a created application whose status equals
		// SUBMITTED, ignoring case.
		new Thread(() -> {
			if ((applicationId != null) && applicationStatus.equalsIgnoreCase("SUBMITTED")) {
				applicationProgramService.applicationSubmitOrPaidForBuzz(applicationProgramId);
				applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
			}

		}).start();
		// Runs for every created application, whatever its status.
		new Thread(() -> {
			if (applicationId != null) {
				applicationProgramService.applicationRequestInProcessForBuzz(applicationId);
			}
		}).start();

		/* Freshsales application push */
		try {
			// This catch covers only creating and starting the thread. Anything thrown inside the
			// push runs on the new thread and is not caught here.
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] applyNowBuzz triggered for Freshsales");
			final Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales( Arrays.asList(applicationId) ,  Arrays.asList(applicationProgramId) ));
			thread.start();
		} catch (final Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] applyNowBuzz Exception occured while processing the application:: ", e);
		}

		// DigsConnect is pushed only when the property equals "true" (any case) and an application
		// id came back.
		if ("true".equalsIgnoreCase(digsConnectIntegrationProperties.getIsIntegrationEnabled())
				&& applicationId != null) {
			SINGLE_THREAD_EXECUTOR.submit(() -> {
				DIGSCONNECT_LOGGER.info("Initiating Digsconnect message from AcademiaFreshsalesApplicationIntegration for applicationId={}.", applicationId);
				final DigsConnectRequestWrapper dCWrapper = new DigsConnectRequestWrapper();
				dCWrapper.setApplicationId(applicationId);
				// Cross check the configuration property and push the leads to digs connect API
				digsConnectService.validateAndPushToDigsConnect(dCWrapper);
			});
		}

	} catch (final Exception e) {
		// Failures are swallowed the same way as in applyNowBuzz. Only callFrom "INTEGRATION"
		// turns them into an AcademiaApplicationException.
		if ("INTEGRATION".equals(wsApplicantNewSignUpBuzzModel.getCallFrom())) {
			throw new AcademiaApplicationException();
		}
	}

	return wsSignupNewBuzzResponseModel;
}




/**
 * Find configure intake year.
 *
 * @param academyLocationId the academy location id
 * @return the list
 */
@GET
@Path("/findConfigureIntakeYear")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
public List<WSNameValue> findConfigureIntakeYear(@QueryParam("academyLocationId") final Long academyLocationId) {
	// The second filter is always null here, so only the academy location narrows the intake
	// years.
	final List<ProgramBatchSeatModel> batches = applicationService.findConfigureIntakeYear(academyLocationId,null);
	final List<WSNameValue> finalBatches = new ArrayList<WSNameValue>();
	// Each intake year becomes an id/name pair in the service's order.
	for (final ProgramBatchSeatModel data : batches) {
		final WSNameValue ws = new WSNameValue();
		ws.setId(data.getIntakeYearId());

		ws.setValue(data.getIntakeYearName());
		finalBatches.add(ws);
	}
	return finalBatches;
}
}
