/*
 * Exposes admission operations over JAX-RS under the admission path. Each endpoint mostly
 * delegates to an injected service, then copies entities or report models into web-service DTOs,
 * by hand or through the Dozer mapper. Several grid endpoints share one pattern.
 * populatePermissionModel first fills missing location and program filters from the user's access.
 * The request dates are then cleared and later restored around several queries: counts for
 * admissions after the end date are subtracted, and completion records are added back. The
 * finished list is paged in memory through GridData.customPagination. The sales-and-admission
 * report is serialised JVM-wide through a single-permit static semaphore.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReasonEnum;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAdmissionDateUpdate;
import in.oblaro.academia.common.wsentity.WSAdmissionIdDetails;
import in.oblaro.academia.common.wsentity.WSAdmissionStageStatisticsModel;
import in.oblaro.academia.common.wsentity.WSAdmissionStatisticsModel;
import in.oblaro.academia.common.wsentity.WSAdmissionSummaryReport;
import in.oblaro.academia.common.wsentity.WSApplicationProgramPreferences;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSCalendarHoliday;
import in.oblaro.academia.common.wsentity.WSCompletionCountModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatTypeCountModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentSectionList;
import in.oblaro.academia.common.wsentity.WSSalesAndAdmissionSummaryReport;
import in.oblaro.academia.common.wsentity.WSSelectionProcessStatisticsModel;
import in.oblaro.academia.common.wsentity.WSStudentBasicDetail;
import in.oblaro.academia.server.dao.impl.AdmissionInactiveReasonService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionInactiveReasonCSM;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.entity.ServiceLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.AdmissionSummaryReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.SalesAndAdmissionSummaryReportModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ServiceLocationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Path("/admission")
@Api(value = "Admission Resource")
public class AdmissionResource {
	/**
	 * One permit, shared by every instance because it is static, so at most one
	 * salesAndAdmissionReport call runs its service query at a time. Other callers block in
	 * acquire until the running call releases in its finally block.
	 */
	static Semaphore semaphore = new Semaphore(1);
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private PersonServiceOptedService personServiceOptedService;
	@Autowired
	private ServiceLocationService serviceLocationService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CompletionService completionService;
	@Autowired
	private ParentService parentService;
	@Autowired
	private CalendarHolidayService calendarHolidayService;
	@Autowired
	private AdmissionSQSEventsService admissionSQSEventsService;
	@Autowired
	private AdmissionInactiveReasonService admissionInactiveReasonService;
	@Autowired
	private BatchService batchService;

	/**
	 * Concrete subclass of GridData for the seat-type count model, so the ApiOperation response
	 * attributes can name a class literal, which a parameterised type cannot supply.
	 */
	private class GridDataWSProgramBatchSeatTypeCountModel extends GridData<WSProgramBatchSeatTypeCountModel> {

	}

	/**
	 * Concrete GridData subclass for student basic details, used only as the class literal in
	 * ApiOperation response attributes for the student detail grids.
	 */
	private class GridDataWSStudentBasicDetail extends GridData<WSStudentBasicDetail> {

	}

	/**
	 * Display labels for the four fixed rows built by findSelectionProcessStatistics, in the order
	 * they are added there.
	 */
	private static String NO_OF_APPLICATION_SOLD = "No. Of Application Sold";
	private static String NO_OF_APPLICATION_NOT_SUBMITTED = "No. Of Application Not Submitted";
	private static String NO_OF_APPLICATION_SUBMITTED = "No. Of Application  Submitted";
	private static String TOTAL_INTAKE = "Total Intake";
	/**
	 * Prefix of the Content-Disposition value; the export endpoints append a report title and an
	 * extension to it to build the download file name.
	 */
	private static final String ATTACHEMNT_FILENAME = "attachment; filename=";
	private static final String CONSTANT_DISPOSITION = "Content-Disposition";
	private static final Logger LOGGER = LogManager.getLogger(AdmissionResource.class);
	/**
	 * Delegates withdrawal of one application-program row, identified by the id query parameter,
	 * with the given remark. It returns nothing, so the client gets no body; any validation lives
	 * in the service.
	 */
	@GET
	@Path("/withdrawAdmission")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void withdrawAdmissionRequest(@ApiParam(value = "Id") @QueryParam("id") long applicationProgramId, @ApiParam(value = "Withdrawal Remark") @QueryParam("withdrawalRemark") String withdrawalRemark) {
		applicationProgramService.withdrawAdmissionForProgram(applicationProgramId, withdrawalRemark);
	}

	/**
	 * Delegates rejection of one application-program row with the supplied remark and returns no
	 * body. It mirrors withdrawAdmissionRequest, but calls the reject operation instead.
	 */
	@GET
	@Path("/rejectAdmission")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void rejectAdmissionRequest(@ApiParam(value = "Id") @QueryParam("id") long applicationProgramId, @ApiParam(value = "Rejection Remark") @QueryParam("rejectionRemark") String rejectionRemark) {
		applicationProgramService.rejectAdmissionForProgram(applicationProgramId, rejectionRemark);
	}

	/**
	 * Lists the application-program rows of one application that the service reports as
	 * rejectable. Each row is mapped to the preferences DTO, and batch-level fields the mapper
	 * does not fill are then copied in.
	 */
	@GET
	@Path("/admissionsToReject")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findAdmissionsToReject(
			@ApiParam(value = "Application Id") @QueryParam("applicationId") long applicationId) {
		List<ApplicationProgram> programsToReject = applicationProgramService.findAdmissionProgramsToReject(applicationId);
		List<WSApplicationProgramPreferences> wsProgramsToReject = new ArrayList<>(programsToReject.size());
		for (ApplicationProgram applicationProgram : programsToReject) {
			WSApplicationProgramPreferences wsProgramToReject = mapper.map(applicationProgram, WSApplicationProgramPreferences.class);

			// The seat configuration is dereferenced without a check, so every row must have one.
			// Only the batch and its mode of delivery are null-guarded; when either is missing the
			// DTO keeps whatever the mapper set.
			if ((applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) && (applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null)) {
				wsProgramToReject.setModeOfDelivery(mapper.map(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery(), WSNameValue.class));
			}
			// Part-time information is copied only when both the batch and its part-time value are
			// present.
			if ((applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) && (applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime() != null)) {
				wsProgramToReject.setBatchPartTime(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());
			}

			wsProgramsToReject.add(wsProgramToReject);
		}

		return wsProgramsToReject;

	}
	
	/**
	 * Same mapping as findAdmissionsToReject, for the rows the service reports as withdrawable. In
	 * addition, each DTO carries the status of an admission detail when the program has any.
	 */
	@GET
	@Path("/admissionsToWithdrawn")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationProgramPreferences.class, responseContainer = "List")
	public List<WSApplicationProgramPreferences> findAdmissionsToWithdrawn(
			@ApiParam(value = "Application Id") @QueryParam("applicationId") long applicationId) {
		List<ApplicationProgram> programstoWithdrawn = applicationProgramService.findAdmissionProgramsToWithdrwan(applicationId);
		List<WSApplicationProgramPreferences> wsProgramstoWithdrawn = new ArrayList<>(programstoWithdrawn.size());
		for (ApplicationProgram applicationProgram : programstoWithdrawn) {
			WSApplicationProgramPreferences wsProgramtoWithdrawn = mapper.map(applicationProgram, WSApplicationProgramPreferences.class);

			if ((applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) && (applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null)) {
				wsProgramtoWithdrawn.setModeOfDelivery(mapper.map(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery(), WSNameValue.class));
			}
			if ((applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) && (applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime() != null)) {
				wsProgramtoWithdrawn.setBatchPartTime(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());
			}
			
			// Only the first element the set's iterator returns is read. If a program has several
			// admission details, the status reported depends on that iteration order. A null or
			// empty set, or a null status, leaves the admission status unset.
			Set<ApplicationAdmissionDetail> admissionDetails = applicationProgram.getApplicationAdmissionDetails();
			if (admissionDetails != null && !admissionDetails.isEmpty()) {
				ApplicationAdmissionDetail applicationAdmissionDetail = admissionDetails.iterator().next();
				if(applicationAdmissionDetail.getStatus() != null) {
					wsProgramtoWithdrawn.setAdmissionStatus(applicationAdmissionDetail.getStatus());
					
				}
			}
			wsProgramstoWithdrawn.add(wsProgramtoWithdrawn);
		}
		
		return wsProgramstoWithdrawn;
		
	}
	
	/**
	 * Resolves the program id linked to an admission, loads that program and returns it mapped to
	 * WSProgram. These are two service calls, so the admission must resolve to a program id that
	 * findById can load.
	 */
	@GET
	@Path("/admissionAssociatedProgram")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSProgram.class)
	public WSProgram findAssociatedProgram(
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") long admissionId) {
		
		Long programId = admissionService.findAssociatedProgram(admissionId);
		
		Program program = programService.findById(programId);
		
		WSProgram wsProgram = mapper.map(program, WSProgram.class);
		
		return wsProgram;
	}

	/**
	 * Searches admissions at one academy location by a free-text term. Each match becomes a
	 * name/value whose id is the admission id, while the code and value come from the student, so
	 * clients select by admission but display the student.
	 */
	@GET
	@Path("/findAdmissionIdByAcademyLocation")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findStudentByAcademyLocation(@ApiParam(value = "Academy Location Id")
	@QueryParam("academyLocationId") Long academyLocationId,
											  @ApiParam(value = "Term")
							                  @QueryParam("term") String term) {
		
		List<Admission> admissions = admissionService.findStudentByAcademyLocation(academyLocationId,term);
		List<WSNameValue> students = new ArrayList<>(admissions.size());
		for (Admission admission : admissions) {
			WSNameValue student = new WSNameValue();
			student.setCode(admission.getStudent().getCode());
			student.setValue(admission.getStudent().getPrintName());
			student.setId(admission.getId());
			students.add(student);
		}
		return students;
	}
	
	/**
	 * Lists the services offered on the admission's seat configuration that the student's person
	 * has not already opted into with ACTIVE status. The admission is loaded first, then the
	 * person's opted services, then the location services excluding those ids.
	 */
	@GET
	@Path("/findUnOptedServicesByAdmission")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findUnOptedServicesByAdmission(@ApiParam(value = "Id") @QueryParam("id")
															Long admissionId) {
		
		// its student is loaded, for the student's person id below
		Admission admission = admissionService.findByIdWithFetchConditions(admissionId, false, false, false, false, true, false, false, false);
		// The student, its person and the seat configuration are all dereferenced directly, so an
		// unknown admission id or missing relation ends in an exception rather than an empty list.
		Long personId = admission.getStudent().getPerson().getId();
		List<PersonServiceOpted> personServices = personServiceOptedService.findbypersonIdAndStatus(personId, null, Status.ACTIVE);
		List<Long> servicesId = new ArrayList<>();
		for(PersonServiceOpted personServiceOpted : personServices) {
			servicesId.add(personServiceOpted.getService().getId());
		}
		// Adds 0L when the person has opted into nothing, so the id list handed to the NotIn query
		// is never empty. With no opted services the list is [0], and every service location of
		// the configuration is returned unless one has that id.
		if(servicesId.size() == 0) {
			servicesId.add(0L);
		}
		
		Long programBatchSeatConfigurationId = admission.getProgramBatchSeatConfiguration().getId();
		List<ServiceLocation> serviceLocations = serviceLocationService.findByProgramBatchSeatConfigurationAndNotIn(programBatchSeatConfigurationId, servicesId);
		List<WSNameValue> wsServiceLocations = new ArrayList<>();
		
		// Only the Service of each location is exposed: its id, name and code. If the service
		// query returns several locations with the same service, that service appears more than
		// once.
		for(ServiceLocation serviceLocation : serviceLocations) {
			WSNameValue wsService = new WSNameValue();
			Service service = serviceLocation.getService();
			wsService.setId(service.getId());
			wsService.setValue(service.getServiceName());
			wsService.setCode(service.getServiceCode());
			wsServiceLocations.add(wsService);
		}
		
		return wsServiceLocations;
	}
	
	/**
	 * Returns the services the admission's student person has opted into with ACTIVE status, as
	 * id, name and code. It is the complement of findUnOptedServicesByAdmission for the same
	 * admission.
	 */
	@GET
	@Path("/findOptedServicesByAdmission")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findOptedServicesByAdmission(@ApiParam(value = "Id") @QueryParam("id")
															Long admissionId) {
		
		// its student is loaded, for the student's person id below
		Admission admission = admissionService.findByIdWithFetchConditions(admissionId, false, false, false, false, true, false, false, false);
		Long personId = admission.getStudent().getPerson().getId();
		List<PersonServiceOpted> personServices = personServiceOptedService.findbypersonIdAndStatus(personId, null, Status.ACTIVE);
		List<WSNameValue> wsServiceLocations = new ArrayList<>(personServices.size());
		
		for(PersonServiceOpted personServiceOpted : personServices) {
			WSNameValue wsService = new WSNameValue();
			Service service = personServiceOpted.getService();
			wsService.setId(service.getId());
			wsService.setValue(service.getServiceName());
			wsService.setCode(service.getServiceCode());
			wsServiceLocations.add(wsService);
		}
		
		return wsServiceLocations;
	}

	/**
	 * Checks that the admission code belongs to the given student. It returns null (an empty
	 * result) when a match exists, and throws a validation exception keyed INVALID_ADMISSION_ID
	 * when the service finds none.
	 */
	@GET
	@Path("/validateStudentAdmissionId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String validateStudentAdmissionId(@ApiParam(value = "Admission Id") @QueryParam("admissionId") String admissionCode,
											 @ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId) {
		Admission admission = admissionService.findByAdmissionIdAndStudentId(admissionCode, studentId);
		if (admission == null) {
			throw new AcademiaApplicationException("INVALID_ADMISSION_ID", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return null;
	}
	
	/**
	 * Returns the id of the student's admission to the program. The result of the service lookup
	 * is dereferenced directly, so a missing pair surfaces as an exception rather than a null id.
	 */
	@GET
	@Path("/findAdmisionId")
	@Produces("application/json")
	@Consumes("application/json")	
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=Long.class)
	public Long findByStudentAndProgram(@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId,
										@ApiParam(value = "Program Id") @QueryParam("programId") Long programId) {
		Admission admission = admissionService.findByStudentAndProgram(studentId, programId);
		return admission.getId();
	}
	
	/**
	 * Dashboard statistics grouped by academy: the service rows are mapped one-to-one into WS
	 * models, in the order the service returns them.
	 */
	@POST
	@Path("/findAdmissionStatisticsByAcademy")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionAcademyStatistics(@ApiParam(value = "Admission Dashborad Criteria") AdmissionDashboradCriteria admissionDashboradCriteria) {
		List<AdmissionStatisticsModel> statisticsModels = admissionService.findAdmissionAcademyStatistics(admissionDashboradCriteria);
		List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<WSAdmissionStatisticsModel>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}
	

	/**
	 * Dashboard statistics grouped by location; the same one-to-one mapping as the academy
	 * variant, using a different service query.
	 */
	@POST
	@Path("/findAdmissionStatisticsByLocation")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionLocationStatistics(@ApiParam(value = "Admission Dashborad Criteria") AdmissionDashboradCriteria admissionDashboradCriteria) {
		List<AdmissionStatisticsModel> statisticsModels = admissionService.findAdmissionLocationStatistics(admissionDashboradCriteria);
		List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<WSAdmissionStatisticsModel>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}
	
	/**
	 * Dashboard statistics grouped by program; the same one-to-one mapping again.
	 */
	@POST
	@Path("/findAdmissionStatisticsByProgram")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionProgramStatistics(@ApiParam(value = "Admission Dashborad Criteria") AdmissionDashboradCriteria admissionDashboradCriteria) {
		List<AdmissionStatisticsModel> statisticsModels = admissionService.findAdmissionProgramStatistics(admissionDashboradCriteria);
		List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<WSAdmissionStatisticsModel>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	
	/**
	 * Builds the selection-process dashboard. The counts list holds four fixed rows, in this
	 * order: applications sold, not submitted, submitted, and total intake from the admission
	 * service. The stage list has one row per stage returned by the stage service. The same
	 * criteria object goes to all five queries, so they share one filter.
	 */
	@POST
	@Path("/findAdmissionSelectionProcessStatistics")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSSelectionProcessStatisticsModel.class)
	public WSSelectionProcessStatisticsModel findSelectionProcessStatistics(@ApiParam(value = "Admission Dashborad Criteria") AdmissionDashboradCriteria admissionDashboradCriteria) {
		WSSelectionProcessStatisticsModel selectionProcessStatisticsModel = new WSSelectionProcessStatisticsModel();
		List<WSAdmissionStatisticsModel> counts = new ArrayList<>();
		selectionProcessStatisticsModel.setCounts(counts);
		WSAdmissionStatisticsModel noOfApplicationsSold = new WSAdmissionStatisticsModel();
		noOfApplicationsSold.setName(NO_OF_APPLICATION_SOLD);
		noOfApplicationsSold.setCount(applicationService.findNoOfApplicationsSold(admissionDashboradCriteria));
		counts.add(noOfApplicationsSold);

		WSAdmissionStatisticsModel noOfApplicationsNotSubmitted = new WSAdmissionStatisticsModel();
		noOfApplicationsNotSubmitted.setCount(applicationService.findNoOfApplicationsNotSubmitted(admissionDashboradCriteria));
		noOfApplicationsNotSubmitted.setName(NO_OF_APPLICATION_NOT_SUBMITTED);
		counts.add(noOfApplicationsNotSubmitted);

		WSAdmissionStatisticsModel noOfApplicationsSubmitted = new WSAdmissionStatisticsModel();
		noOfApplicationsSubmitted.setName(NO_OF_APPLICATION_SUBMITTED);
		noOfApplicationsSubmitted.setCount(applicationService.findNoOfApplicationsSubmitted(admissionDashboradCriteria));
		counts.add(noOfApplicationsSubmitted);

		WSAdmissionStatisticsModel totalIntake = new WSAdmissionStatisticsModel();
		totalIntake.setCount(admissionService.findTotalAdmissions(admissionDashboradCriteria));
		totalIntake.setName(TOTAL_INTAKE);
		counts.add(totalIntake);

		WSAdmissionStageStatisticsModel stageStatistics = new WSAdmissionStageStatisticsModel();
		selectionProcessStatisticsModel.setStageStatistics(stageStatistics);
		// Each stage row is an untyped map. The keys stageName and count must hold a String and a
		// Long, or the casts below throw ClassCastException.
		List<Map<String, Object>> maps = applicationProgramStageService.findStageStatistics(admissionDashboradCriteria);
		List<WSAdmissionStatisticsModel> stages = new ArrayList<>();
		for (Map map : maps) {
			WSAdmissionStatisticsModel admissionStatisticsModel = new WSAdmissionStatisticsModel();
			admissionStatisticsModel.setName((String) map.get("stageName"));
			admissionStatisticsModel.setCount((Long) map.get("count"));
			stages.add(admissionStatisticsModel);
		}
		stageStatistics.setName("Stage Stats");
		stageStatistics.setStages(stages);
		selectionProcessStatisticsModel.setStageStatistics(stageStatistics);
		return selectionProcessStatisticsModel;
	}
	
	
	/**
	 * Grid of admitted students matching the seat criteria, with no date filtering: both dates are
	 * cleared after the permission filters are filled. The false flag and the null person-id list
	 * mean no active-only check and no parent lookup, so parent name fields stay unset. The whole
	 * result is loaded and then paged in memory.
	 */
	@POST
	@Path("/admissionStudentDetail")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentBasicDetail.class)
	public GridData<WSStudentBasicDetail> findAdmittedStudentDetailByCriteria(@ApiParam(value = "Prog Slctn Process Search Criteria") ProgSlctnProcessSearchCriteria programSeatCriteria){
		this.populatePermissionModel(programSeatCriteria);
		programSeatCriteria.setEndDate(null);
		programSeatCriteria.setStartDate(null);
		List<Admission> admissoins = admissionService.findByProgBatchSeatType(programSeatCriteria, false);
		List<WSStudentBasicDetail> wsStudentBasicDetails = mapWSStudentBasicDetails(admissoins, null);
		Long totalCount = (long) wsStudentBasicDetails.size();
		GridData<WSStudentBasicDetail> gridData = new GridData<WSStudentBasicDetail>();
		gridData = gridData.customPagination(programSeatCriteria.getPage().intValue(), totalCount.intValue(), wsStudentBasicDetails, programSeatCriteria.getLimit());
		return gridData;
	}
	
	/**
	 * Grid of students with confirmed admissions as of the requested end date, enriched with
	 * father and mother names. The base query runs without dates and with the active check on. The
	 * dates are saved first, because the criteria object is reused and changed between queries.
	 */
	@POST	
	@Path("/studentBasicDetail")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentBasicDetail.class)
	public GridData<WSStudentBasicDetail> findStudentDetailByCriteria(@ApiParam(value = "Prog Slctn Process Search Criteria") ProgSlctnProcessSearchCriteria programSeatCriteria){
		this.populatePermissionModel(programSeatCriteria);
		Date startDate = programSeatCriteria.getStartDate();
		Date endDate = programSeatCriteria.getEndDate();
		programSeatCriteria.setEndDate(null);
		programSeatCriteria.setStartDate(null);
		programSeatCriteria.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
		Boolean checkActive = true;
		List<Admission> admissoins = admissionService.findByProgBatchSeatType(programSeatCriteria, checkActive);
		List<Long> studentPersonIds = new ArrayList<>();
		for(Admission admission : admissoins) {
			studentPersonIds.add(admission.getStudent().getPerson().getId());
		}
		
		// With an end date, admissions matched again from the end date onward are removed,
		// together with their person ids. Then completion records within the original start and
		// end range are appended. Example: base ids {1,2,3}, of which {3} falls on or after the
		// end date, and completion of admission 9 in range gives {1,2,9}. Without an end date the
		// base list is used as is.
		if(endDate != null) {
			programSeatCriteria.setStartDate(endDate);
			List<Admission> admissionAfterDate = admissionService.findByProgBatchSeatType(programSeatCriteria, checkActive);
			List<Admission> removeRecords = new ArrayList<>();
			List<Long> removeStudentRecords = new ArrayList<>();
			for(Admission oldAdmission : admissionAfterDate) {
				for(Admission admission : admissoins) {
					// Ids are compared with ==, so the match and the removal below depend on how
					// getId's type compares. removeAll relies on the same Admission instances
					// collected here.
					if(oldAdmission.getId() == (admission.getId())) {
						removeRecords.add(admission);
						removeStudentRecords.add(admission.getStudent().getPerson().getId());
						break;
					}
				}
			}
			admissoins.removeAll(removeRecords);
			studentPersonIds.removeAll(removeStudentRecords);
			// The caller's original dates are restored before the completion query, so completions
			// are filtered by the requested range rather than by the end-date-onward bound used
			// just above.
			programSeatCriteria.setEndDate(endDate);
			programSeatCriteria.setStartDate(startDate);
			List<Completion> updatedRecords = completionService.findByProgBatchSeatType(programSeatCriteria);
			for(Completion updatedRecord : updatedRecords) {
				admissoins.add(updatedRecord.getAdmission());
				studentPersonIds.add(updatedRecord.getStudent().getPerson().getId());
			}
		}
		List<WSStudentBasicDetail> wsStudentBasicDetails = mapWSStudentBasicDetails(admissoins, studentPersonIds);
		Long totalCount = (long) wsStudentBasicDetails.size();
		GridData<WSStudentBasicDetail> gridData = new GridData<WSStudentBasicDetail>();
		gridData = gridData.customPagination(programSeatCriteria.getPage().intValue(), totalCount.intValue(), wsStudentBasicDetails, programSeatCriteria.getLimit());
		return gridData;
	}

	/**
	 * Maps each admission's student to a basic-detail DTO, adding the seat configuration id and
	 * admission id. When person ids are given, the FATHER and MOTHER records are fetched once for
	 * all of them and matched per student by the DTO's person id. A null id list skips the parent
	 * lookup entirely.
	 */
	private List<WSStudentBasicDetail> mapWSStudentBasicDetails(List<Admission> admissoins,
			List<Long> studentPersonIds) {
		List<WSStudentBasicDetail> studentBasicDetails = new ArrayList<>(admissoins.size());
		Map<Long, Map<Relationship, ParentDetailModel>> parentMap = null;
		if(studentPersonIds != null) {
			List<Relationship> relationCodes = new ArrayList<>();
			relationCodes.add(Relationship.FATHER);
			relationCodes.add(Relationship.MOTHER);
			parentMap = parentService.findParentByStudentIds(studentPersonIds, relationCodes);
		}
		for(Admission admission : admissoins) {
			WSStudentBasicDetail studentBasicDetail =  mapper.map(admission.getStudent(), WSStudentBasicDetail.class);
			studentBasicDetail.setProgamBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getId());
			studentBasicDetail.setAdmissionId(admission.getId());
			if(parentMap != null) {
				Map<Relationship, ParentDetailModel> parentMapLocal =  parentMap.get(studentBasicDetail.getPersonId());
				if(parentMapLocal != null) {
					if(parentMapLocal.get(Relationship.FATHER) != null) {
						ParentDetailModel father = parentMapLocal.get(Relationship.FATHER);
						// Null name parts become empty strings, so the concatenated full name
						// never contains the text null. Example: salutation null, first "A",
						// middle null, last "B" gives " A  B", with a leading and a doubled space.
						// The blanks are written back into the ParentDetailModel held in the
						// fetched map.
						if(father.getSalutation() == null) {
							father.setSalutation("");
						}
						if(father.getFirstName() == null) {
							father.setFirstName("");
						}
						if(father.getMiddleName() == null) {
							father.setMiddleName("");
						}
						if(father.getLastName() == null) {
							father.setLastName("");
						}
						
						studentBasicDetail.setFatherFirstName(father.getFirstName());
						studentBasicDetail.setFatherMiddleName(father.getMiddleName());
						studentBasicDetail.setFatherLasteName(father.getLastName());
						studentBasicDetail.setFatherFullName(father.getSalutation()+" "+father.getFirstName()+" "+father.getMiddleName()+" "+father.getLastName());
					}
					// Same normalisation and concatenation for the mother's record. A student with
					// no parent map entry, or with no record for a relation, keeps those DTO
					// fields unset.
					if(parentMapLocal.get(Relationship.MOTHER) != null) {
						ParentDetailModel mother = parentMapLocal.get(Relationship.MOTHER);
						if(mother.getSalutation() == null) {
							mother.setSalutation("");
						}
						if(mother.getFirstName() == null) {
							mother.setFirstName("");
						}
						if(mother.getMiddleName() == null) {
							mother.setMiddleName("");
						}
						if(mother.getLastName() == null) {
							mother.setLastName("");
						}
						studentBasicDetail.setMotherFirstName(mother.getFirstName());
						studentBasicDetail.setMotherMiddleName(mother.getMiddleName());
						studentBasicDetail.setMotherLasteName(mother.getLastName());
						studentBasicDetail.setMotherFullName(mother.getSalutation()+" "+mother.getFirstName()+" "+mother.getMiddleName()+" "+mother.getLastName());
					}
				}
			}
			studentBasicDetails.add(studentBasicDetail);
		}
		return studentBasicDetails;
	}
	
	/**
	 * Seat-type counts grouped by admission type, with dates cleared, paged in memory. The
	 * accessible program ids come from the user's own academy locations, not from the locations in
	 * the request.
	 */
	@POST
	@Path("/findAdmissionCount")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSProgramBatchSeatTypeCountModel.class)
	public GridData<WSProgramBatchSeatTypeCountModel> findAdmissionCount(@ApiParam(value = "Prog Slctn Process Search Criteria") ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria){
		this.populatePermissionModel(wsProgSlctnProcessSearchCriteria);
		wsProgSlctnProcessSearchCriteria.setEndDate(null);
		wsProgSlctnProcessSearchCriteria.setStartDate(null);
		Boolean groupByAdmisisonType = true;
		List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
		wsProgSlctnProcessSearchCriteria.setAccessableProgramIds(accessibleProgramIds);
		List<WSProgramBatchSeatTypeCountModel> wSProgramBatchSeatTypeCountModel = admissionService.findStudentCount(wsProgSlctnProcessSearchCriteria, groupByAdmisisonType);
		Long totalCount = (long) wSProgramBatchSeatTypeCountModel.size();
		GridData<WSProgramBatchSeatTypeCountModel> gridData = new GridData<WSProgramBatchSeatTypeCountModel>();
		gridData = gridData.customPagination(wsProgSlctnProcessSearchCriteria.getPage().intValue(), totalCount.intValue(), wSProgramBatchSeatTypeCountModel, wsProgSlctnProcessSearchCriteria.getLimit());
		return gridData;
	}
	
	/**
	 * Fills missing filters in place: an empty or null location list becomes the user's academy
	 * locations, and an empty or null program list becomes every program accessible from those
	 * locations. A program list the caller already supplied is kept even if it lies outside the
	 * locations. Callers run this first, so later queries always get these filters.
	 */
	private void populatePermissionModel(ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {
		List<Long> userAcademyLocationIds = wsProgSlctnProcessSearchCriteria.getAcademyLocationId();
		if(userAcademyLocationIds == null || userAcademyLocationIds.size()<1) {
			userAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
			wsProgSlctnProcessSearchCriteria.setAcademyLocationId(userAcademyLocationIds);
		}

		if(wsProgSlctnProcessSearchCriteria.getProgramId() == null || wsProgSlctnProcessSearchCriteria.getProgramId().size()<1) {
			List<Long> userProgramId = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(userAcademyLocationIds);
			wsProgSlctnProcessSearchCriteria.setProgramId(userProgramId);
		}
	}

	
	/**
	 * Seat-configuration student counts as of the end date. The base counts are taken with no
	 * dates. When an end date is given, counts from the day after it are subtracted, and
	 * completion counts in the original range are added. A section count per batch is then
	 * attached. Portal id 2 restricts programs to those assigned to the requesting faculty user.
	 * getPortalId is unboxed, so it must not be null.
	 */
	@POST
	@Path("/findStudentCount")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSProgramBatchSeatTypeCountModel.class)
	public GridData<WSProgramBatchSeatTypeCountModel> findStudentCount(@ApiParam(value = "Prog Slctn Process Search Criteria") ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria){

		this.populatePermissionModel(wsProgSlctnProcessSearchCriteria);
		Date startDate = wsProgSlctnProcessSearchCriteria.getStartDate();
		Date endDate = wsProgSlctnProcessSearchCriteria.getEndDate();
		wsProgSlctnProcessSearchCriteria.setEndDate(null);
		wsProgSlctnProcessSearchCriteria.setStartDate(null);
		Boolean groupByAdmisisonType = false;
		List<WSProgramBatchSeatTypeCountModel> wsProgramBatchSeatTypeCountModel = new ArrayList<>();
		List<Long> pIds = new ArrayList<>();
		List<Long> batchIds = new ArrayList<>();
		// For portal 2 the program filter is replaced by the faculty's assigned programs within
		// the accessible set. If there are none, no count query runs and the grid comes back
		// empty, rather than counting across all programs.
		if(wsProgSlctnProcessSearchCriteria.getPortalId() == 2) {
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(academiaHelper.getUserAcademyLocationIds(), wsProgSlctnProcessSearchCriteria.getUserId(), null, null, null, accessibleProgramIds,null,null,null,null);
			for(NameValueModel nameValueModel : programs) {
				pIds.add(nameValueModel.getId());
			}
			wsProgSlctnProcessSearchCriteria.setProgramId(pIds);
		if(pIds!=null && pIds.size()>0)
		{		
			wsProgramBatchSeatTypeCountModel = admissionService.findStudentCount(wsProgSlctnProcessSearchCriteria, groupByAdmisisonType);
		}
		}else {
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			wsProgSlctnProcessSearchCriteria.setAccessableProgramIds(accessibleProgramIds);
			wsProgramBatchSeatTypeCountModel = admissionService.findStudentCount(wsProgSlctnProcessSearchCriteria, groupByAdmisisonType);
		}
	
		for(WSProgramBatchSeatTypeCountModel model : wsProgramBatchSeatTypeCountModel) {
			batchIds.add(model.getBatchId());
		}
		// Section counts are fetched in one call keyed by batch id. They are applied only at the
		// end, so rows added from completion records also get a section count.
		Map<Long, Long> map = admissionService.findSectionCountByBatchIds(batchIds);
		if(endDate != null) {
			// The subtraction starts the day after the end date. Example: end date the 10th gives
			// start date the 11th, so admissions on the 10th are still counted. Calendar.add rolls
			// month and year correctly.
			Calendar c = Calendar.getInstance();
			c.setTime(endDate);
			c.add(Calendar.DATE, 1);
			wsProgSlctnProcessSearchCriteria.setStartDate(c.getTime());
			List<WSProgramBatchSeatTypeCountModel> admissionAfterDate = new ArrayList<>();
			if(wsProgSlctnProcessSearchCriteria.getPortalId() == 2) {
				if(pIds!=null && pIds.size()>0) {
					admissionAfterDate = admissionService.findStudentCount(wsProgSlctnProcessSearchCriteria,groupByAdmisisonType);
				}
			}else {
				admissionAfterDate = admissionService.findStudentCount(wsProgSlctnProcessSearchCriteria,groupByAdmisisonType);
			}
			for(WSProgramBatchSeatTypeCountModel wsProgramBatchSeatTypeCountAfterDate : admissionAfterDate) {
				for(WSProgramBatchSeatTypeCountModel wsProgramBatchSeatTypeCount : wsProgramBatchSeatTypeCountModel) {
					// Rows are matched by seat-configuration id and only the first match is
					// adjusted. Example: config 7 with 40 students and 5 admitted after the end
					// date drops to 35. A later-dated row with no base match is ignored.
					if(wsProgramBatchSeatTypeCountAfterDate.getProgramBatchSeatConfigurationId() == (wsProgramBatchSeatTypeCount.getProgramBatchSeatConfigurationId())) {
						Long count = wsProgramBatchSeatTypeCount.getCount();
						count = count - wsProgramBatchSeatTypeCountAfterDate.getCount();
						wsProgramBatchSeatTypeCount.setCount(count);
						break;
					}
				}
			}
			wsProgSlctnProcessSearchCriteria.setEndDate(endDate);
			wsProgSlctnProcessSearchCriteria.setStartDate(startDate);
			List<WSCompletionCountModel> completionRecords = new ArrayList<>();
			if(wsProgSlctnProcessSearchCriteria.getPortalId() == 2) {
				if(pIds!=null && pIds.size()>0) {
					 completionRecords = completionService.findCountByCriteria(wsProgSlctnProcessSearchCriteria, groupByAdmisisonType);
				}
			}else {
				completionRecords = completionService.findCountByCriteria(wsProgSlctnProcessSearchCriteria, groupByAdmisisonType);
			}

			// Completion counts are added to the matching configuration row. Continuing the
			// example, 3 completions raise config 7 from 35 to 38. A configuration with
			// completions but no base row is appended as a new row mapped from the completion
			// model.
			for(WSCompletionCountModel wsCompletionCountModel : completionRecords) {
				Boolean whetherToBeAdd = true;
				for(WSProgramBatchSeatTypeCountModel wsProgramBatchSeatTypeCount : wsProgramBatchSeatTypeCountModel) {
					if(wsCompletionCountModel.getProgramBatchSeatConfigurationId() == (wsProgramBatchSeatTypeCount.getProgramBatchSeatConfigurationId())) {
						whetherToBeAdd = false;
						Long count = wsProgramBatchSeatTypeCount.getCount();
						count = count + wsCompletionCountModel.getCount();
						wsProgramBatchSeatTypeCount.setCount(count);
						break;
					}
				}
				if(whetherToBeAdd) {
					wsProgramBatchSeatTypeCountModel.add(mapper.map(wsCompletionCountModel, WSProgramBatchSeatTypeCountModel.class));
				}
			}
		}
		// A batch absent from the section-count map gets a null section count, not zero.
		for(WSProgramBatchSeatTypeCountModel model : wsProgramBatchSeatTypeCountModel) {
			model.setSectionCount(map.get(model.getBatchId()));
		}
		Long totalCount = (long) wsProgramBatchSeatTypeCountModel.size();
		GridData<WSProgramBatchSeatTypeCountModel> gridData = new GridData<WSProgramBatchSeatTypeCountModel>();
		gridData = gridData.customPagination(wsProgSlctnProcessSearchCriteria.getPage().intValue(), totalCount.intValue(), wsProgramBatchSeatTypeCountModel, wsProgSlctnProcessSearchCriteria.getLimit());
		return gridData;
	}
	
	/**
	 * Returns the service's Admission entities directly, with no DTO mapping, so the JSON shape
	 * follows the entity class.
	 */
	@GET
	@Path("/findAllAdmissionsByStudentId")
	@Produces("application/json")
	@Consumes("application/json")	
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Admission> findAllActiveAdmissionsByStudentId(@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId) {
		return admissionService.findAllActiveAdmissionsByStudentId(studentId);
	}
	
	/**
	 * Lists a student's admissions filtered by code. When isResultScreen is "yes" in any letter
	 * case, the academy location from the request is used; otherwise the logged-in user's location
	 * is used. The null check on the injected helper makes the location null if it was never
	 * injected.
	 */
	@GET
	@Path("/findAllAdmissionByStudent")
	@Produces("application/json")
	@Consumes("application/json")	
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllAdmissionByStudent(
			@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId,
			@ApiParam(value = "Code") @QueryParam("code") String code,
			@ApiParam(value = "Academy Location") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Exam Result") @QueryParam("isResultScreen") String isResultScreen) {
		
		Long alId = ("yes".equalsIgnoreCase(isResultScreen) ? academyLocationId : ( academiaHelper != null ? academiaHelper.getLoggedInAcademyLocationId() : null ));
		List<NameValueModel> lists = admissionService.findAllAdmissionByStudent(studentId, code, alId);
		List<WSNameValue> returnList = new ArrayList<>(lists.size());
		for (NameValueModel nameValueModel : lists) {
			WSNameValue value = mapper.map(nameValueModel, WSNameValue.class);
			returnList.add(value);
		}
		return returnList;
	}
	
	/**
	 * Searches admissions across several academy locations, given as a comma-separated id string.
	 * One service query runs per location and the results are concatenated in input order. Each
	 * entry carries the admission id and admission code, and shows "printName / studentCode".
	 */
	@GET
	@Path("/findAdmissionIdsByAcademyLocations")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findStudentsByAcademyLocations(@ApiParam(value = "Academy Locations")
	@QueryParam("academyLocations") String commaSeparatedALIds,
											  @ApiParam(value = "Term")
							                  @QueryParam("term") String term) {

		String[] als = new String[0];
		if(commaSeparatedALIds !=null) {
			als = commaSeparatedALIds.split(",");
		}

		List<Long> academyLocationIds = new ArrayList<>();

		// Entries that do not parse are logged and skipped rather than failing the request.
		// Example: "3,x,5" queries locations 3 and 5. Spaces are not trimmed, so " 5" also fails
		// to parse. A null parameter yields no locations and an empty list.
		for(String al : als) {
			try {
				academyLocationIds.add(Long.parseLong(al));
			}catch(NumberFormatException nfe) {
				LOGGER.error("[AdmissionResource] findStudentsByAcademyLocations.",nfe);
			}
		}
		List<Admission> admissions = new ArrayList<>();
		for(Long alId : academyLocationIds) {
			admissions.addAll(admissionService.findStudentByAcademyLocationCreditSearch(alId, term));
		}
		List<WSNameValue> students = new ArrayList<>(admissions.size());
		for (Admission admission : admissions) {
			WSNameValue student = new WSNameValue();
			student.setCode(admission.getCode());
			student.setValue(admission.getStudent().getPrintName() + " / " + admission.getStudent().getCode());
			student.setId(admission.getId());
			students.add(student);
		}
		return students;
	}
	
	/**
	 * Returns the service's name/value map for the admission's program, batch, period and section.
	 * A missing admissionId skips the lookup and returns null.
	 */
	@GET
	@Path("/findAssociatedProgramBatchPeriodSection")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String,WSNameValue> findAdmissionsPBPS(@QueryParam("admissionId") Long admissionId) {
		
		Map<String,WSNameValue> map = null;
		if(admissionId != null) {
			map = admissionService.findAdmissionsPBPS(admissionId);
		}
		return map;
	}
	
	
	/**
	 * Decodes the exportDocumentData form field as JSON, asks the service for the Excel bytes and
	 * returns them as an attachment. The file name is the report title, an underscore and the
	 * current epoch milliseconds with .xls. Malformed JSON propagates as a Jackson exception.
	 */
	@POST
	@Path("/exportXLAdmissionSummaryReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportXLAdmissionSummaryReport(@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		final byte[] xcelFile = admissionService.exportXLAdmissionSummaryReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = ATTACHEMNT_FILENAME + exportDocumentData.getReportTitle() + "_" + (new Date().getTime()+".xls");
		responseBuilder.header(CONSTANT_DISPOSITION, filename);
		return responseBuilder.build();
	}
	
	/**
	 * Same flow for the PDF summary. Here the file name is built from the user id and the report
	 * title, with no timestamp.
	 */
	@POST
	@Path("/exportPDFAdmissionSummaryReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportPDFAdmissionSummaryReport(@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		final byte[] pdfFile = admissionService.exportPDFAdmissionSummaryReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = ATTACHEMNT_FILENAME + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header(CONSTANT_DISPOSITION, filename);
		return responseBuilder.build();
	}
	/**
	 * Summary report rows for the given filters. Start and end dates arrive as strings and are
	 * converted with DAOUtil; the location and seat-type ids stay as strings for the service to
	 * parse. Each model is mapped to a WS row. The new instance created before mapping is replaced
	 * by the mapper's result.
	 */
	@GET
	@Path("/findAdmissionSummaryReport")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionSummaryReport.class, responseContainer = "List")
	public List<WSAdmissionSummaryReport> findEnquirySummaryReport(@ApiParam(value = "Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId, @ApiParam(value = "Program Group Id") @QueryParam("programGroupId") Long programGroupId, @ApiParam(value = "Program Category Id") @QueryParam("programCategoryId") Long programCategoryId, @ApiParam(value = "Start Date") @QueryParam("startDate") String startDate, @ApiParam(value = "End Date") @QueryParam("endDate") String endDate, @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("isApproval") Boolean isApprovalDate, @QueryParam("seatTypeIds") String seatTypeIds) {
		List<WSAdmissionSummaryReport> reportData = new ArrayList<>();
		Date fromDate = DAOUtil.stringToDateConvertion(startDate);
		Date toDate = DAOUtil.stringToDateConvertion(endDate);
		List<AdmissionSummaryReportModel> admissionSummaryReport = admissionService.admissionSummaryReport(academyLocationIds, intakeYearId, programGroupId, programCategoryId, fromDate, toDate,isApprovalDate,seatTypeIds);
		for (AdmissionSummaryReportModel model : admissionSummaryReport) {
			WSAdmissionSummaryReport ws = new WSAdmissionSummaryReport();
			ws = mapper.map(model, WSAdmissionSummaryReport.class);
			reportData.add(ws);
		}
		return reportData;
	}
	
	/**
	 * Runs the sales-and-admission report under the static semaphore, so concurrent requests queue
	 * rather than run the query in parallel. acquire is outside the try, so an interrupted wait
	 * propagates without releasing a permit it never took. Failures inside are logged and rethrown
	 * after release.
	 */
	@GET
	@Path("/findSalesAndAdmissionReport")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSSalesAndAdmissionSummaryReport.class, responseContainer = "List")
	public List<WSSalesAndAdmissionSummaryReport> salesAndAdmissionReport(@ApiParam(value = "Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId, @ApiParam(value = "Academy Ids") @QueryParam("academyIds") String academyIds,
			@QueryParam("seatTypeIds") String seatTypeIds) throws Exception  {
		List<WSSalesAndAdmissionSummaryReport> reportData = new ArrayList<>();
		semaphore.acquire();
		try {
		List<SalesAndAdmissionSummaryReportModel> salesAndAdmissionSummaryReport = admissionService.salesAndAdmissionReport(academyIds, intakeYearId,seatTypeIds);
		for (SalesAndAdmissionSummaryReportModel model : salesAndAdmissionSummaryReport) {
			WSSalesAndAdmissionSummaryReport ws = new WSSalesAndAdmissionSummaryReport();
			ws = mapper.map(model, WSSalesAndAdmissionSummaryReport.class);
			reportData.add(ws);
		}
		}catch (Exception e) {
			LOGGER.error("[AdmissionResource] salesAndAdmissionReport.",e);
			throw e;
		}finally {
			semaphore.release();
		}
		return reportData;
	}
	
	/**
	 * Excel export of the sales-and-admission report. The form JSON is decoded the same way as the
	 * summary exports, and the file is named by title plus epoch milliseconds.
	 */
	@POST
	@Path("/exportXLSalesAndAdmissionReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportExcelSalesAndAdmissionReport(@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		final byte[] xcelFile = admissionService.exportExcelSalesAndAdmissionReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = ATTACHEMNT_FILENAME + exportDocumentData.getReportTitle() + "_" + (new Date().getTime()+".xls");
		responseBuilder.header(CONSTANT_DISPOSITION, filename);
		return responseBuilder.build();
	}
	
	/**
	 * PDF export of the sales-and-admission report, named by title plus epoch milliseconds with
	 * .pdf.
	 */
	@POST
	@Path("/exportPDFSalesAndAdmissionReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportPdfSalesAndAdmissionReport(@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		final byte[] pdfFile = admissionService.exportPdfSalesAndAdmissionReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = ATTACHEMNT_FILENAME + exportDocumentData.getReportTitle() + "_" + (new Date().getTime()+".pdf");
		responseBuilder.header(CONSTANT_DISPOSITION, filename);
		return responseBuilder.build();
	}
	
	
	/**
	 * Lists admissions for a student and code at the logged-in academy location. Each entry shows
	 * "admissionCode / studentCode / printName" and carries only the admission id, with no
	 * separate code field.
	 */
	@GET
	@Path("/findAllAdmissionByStudentidnamecode")
	@Produces("application/json")
	@Consumes("application/json")	
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSNameValue.class, responseContainer="List")
	public List<WSNameValue> findAllAdmissionByStudentIdNameCode(
			@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId,
			@ApiParam(value = "Code") @QueryParam("code") String code) {
				
		List<Admission> lists = admissionService.findAllAdmissionByStudentIdNameCode(studentId, code,academiaHelper.getLoggedInAcademyLocationId());
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : lists) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(admission.getId());
			wsNameValue.setValue(admission.getCode()+" / "+admission.getStudent().getCode()+" / "+admission.getStudent().getPrintName());
			wsNameValueList.add(wsNameValue);
		}
		
		return wsNameValueList;
	}
	
	/**
	 * Converts a comma-separated student id string to a list and asks for their academy location
	 * ids. A null or blank string passes null, not an empty list, to the service.
	 */
	@GET
	@Path("/findAcademyLocationIdByStudentId")
	@Produces("application/json")
	@Consumes("application/json")	
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> findAcademyLocationIdByStudentId(@QueryParam(value = "studentIds") String studentIds) {
		
		List<Long> studentIdList = new ArrayList<>();
		if(studentIds != null && !studentIds.trim().equalsIgnoreCase("")) {
			studentIdList = Arrays.asList(DAOUtil.toLongArray(studentIds));
		}else {
			studentIdList = null;
		}
		return admissionService.findAcademyLocationIdByStudentId(studentIdList);
	}
	
	/**
	 * Fetches the student's admission date; the fixed 1L and true arguments are passed to the
	 * service unchanged.
	 */
	@GET
	@Path("/findAdmissionDateByStudentId")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Date findAdmissionDateByStudentId(@QueryParam(value = "studentId") Long studentId) {
		Long personCovered = 1L;
			return admissionService.getAdmissionDate(studentId, personCovered,true);
	}
	
	/**
	 * Builds an active/inactive date pair from the first row the service returns. The admission
	 * date is stripped of its time part, while the period end date is used as stored. With no rows
	 * both dates stay unset.
	 */
	@GET
	@Path("/findAdmissionDatePeriodEndDateByStudentId")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public ActiveInactiveDateValueModel findAdmissionPeriodEndDateStudents(@QueryParam(value = "studentId") Long studentId) {
		ActiveInactiveDateValueModel activeModel = new ActiveInactiveDateValueModel();
		List<Map> map =  admissionService.findAdmissionPeriodEndDateStudents(studentId);
		if(map != null && !map.isEmpty()) {
			Map map1 = map.get(0);
			activeModel.setActiveDate(DateUtil.getDateWithOutTime((Date)map1.get("admissionDate")));
			activeModel.setInActiveDate((Date)map1.get("periodEnd"));
		}
		return activeModel;
	}
	
	/**
	 * Lists the sections of one batch. Each section's student count comes from a separate
	 * enrollment query, one per section, and the list is then paged in memory.
	 */
	@POST
	@Path("/findSectionListByBatchId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramBatchSeatTypeCountModel> findSectionListByBatchId(ApplicationCountDashletCriteria model) {
		List<WSProgramBatchSeatTypeCountModel> sections = admissionService.findSectionListByBatchId(null,model.getBatch1Id());
		for(WSProgramBatchSeatTypeCountModel section:sections) {
			Integer enrolledStudents = admissionService.studentEnrollementCount(section.getId(),null);
			section.setStudentCount(enrolledStudents);
		}
		Long totalCount = (long) sections.size();	
		GridData<WSProgramBatchSeatTypeCountModel> gridData = new GridData<WSProgramBatchSeatTypeCountModel>();
		gridData = gridData.customPagination(model.getPage().intValue(), totalCount.intValue(), sections, model.getLimit());
		return gridData;

	}
	
	/**
	 * Student-section grid for a period and section. Each element of the returned list is used as
	 * an Object[] row, read by column position. Index 3 is not read, and indexes 4 to 12 must have
	 * the cast types. The total count comes from running the same query a second time.
	 */
	@POST
	@Path("/findByCriteria")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramBatchStudentSectionList> findByCriteria(ApplicationCountDashletCriteria model) {
		List<ProgramBatchStudent> programBatchStudents = admissionService.findByCriteria(null, model.getPeriodId(), model.getSectionId());
		List<WSProgramBatchStudentSectionList> wsPStudentSectionLists = new ArrayList<WSProgramBatchStudentSectionList>(programBatchStudents.size());
		Long totalCount = (long) admissionService.findByCriteria(null, model.getPeriodId(), model.getSectionId()).size();
		for (Iterator iterator = programBatchStudents.iterator(); iterator.hasNext();) {
			
			Object[] row = (Object[]) iterator.next();
			WSProgramBatchStudentSectionList wsProgramBatchStudentSectionList = new WSProgramBatchStudentSectionList();
			wsProgramBatchStudentSectionList.setStudentName(((String) row[0]));
			wsProgramBatchStudentSectionList.setAdmissionId(((String) row[1]));
			wsProgramBatchStudentSectionList.setSection(((String)row[2]));
			wsProgramBatchStudentSectionList.setSectionTransferAllowed(((Boolean) row[4]));
			wsProgramBatchStudentSectionList.setStudentId((String)row[5]);
			wsProgramBatchStudentSectionList.setEnrolledDate((Date) row[6]);
			wsProgramBatchStudentSectionList.setAdmissionIds((Long) row[7]);
			wsProgramBatchStudentSectionList.setFirstName((String) row[8]);
			wsProgramBatchStudentSectionList.setMiddleName((String) row[9]);
			wsProgramBatchStudentSectionList.setLastName((String) row[10]);
			wsProgramBatchStudentSectionList.setPersonId((Long) row[11]);
			wsProgramBatchStudentSectionList.setId((Long) row[12]);
			wsPStudentSectionLists.add(wsProgramBatchStudentSectionList);
		}		
		GridData<WSProgramBatchStudentSectionList> gridData = new GridData<WSProgramBatchStudentSectionList>();
		gridData = gridData.customPagination(model.getPage().intValue(), totalCount.intValue(), wsPStudentSectionLists, model.getLimit());
		return gridData;
	}
	
	/**
	 * Application statistics mapped to WS rows. The COMPETITIVE_EXAM_PERCENTAGE type is turned
	 * into percentile buckets instead. getApplicationType is compared with equals on itself, so it
	 * must not be null.
	 */
	@POST
	@Path("/findApplicationStatistics")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findApplicationStatistics(@ApiParam(value = "Admission Dashborad Criteria") AdmissionDashboradCriteria admissionDashboradCriteria) {
		List<AdmissionStatisticsModel> statisticsModels = admissionService.findApplicationStatistics(admissionDashboradCriteria);
		if(admissionDashboradCriteria.getApplicationType().equals("COMPETITIVE_EXAM_PERCENTAGE")) {
			return competitiveExamPercentage(statisticsModels);
		}
		else {
		List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<WSAdmissionStatisticsModel>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			// The order of these two checks matters. A row with neither name nor gender gets "NA"
			// first, which then skips the second check. A row with only a gender takes the gender
			// value as its name.
			if(admissionStatisticsModel.getName()==null && admissionStatisticsModel.getGenderCSM()==null) {
				admissionStatisticsModel.setName("NA");
			}
			if(admissionStatisticsModel.getName()==null) {
				admissionStatisticsModel.setName(admissionStatisticsModel.getGenderCSM().getValue());
			}
			admissionStatisticsModels.add(mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}
	}

	/**
	 * Groups rows by percentile into six bands: below 50, 50 to below 60, 60 to below 70, 70 to
	 * below 80, 80 to below 90, and 90 and above. Lower bounds are inclusive. Example: "65.5" goes
	 * to 60 to below 70, labelled "70-60%", and "90" goes to "More than 90%". Null percentiles are
	 * skipped; non-numeric ones are logged and skipped.
	 */
	private List<WSAdmissionStatisticsModel> competitiveExamPercentage(List<AdmissionStatisticsModel> statisticsModels) {
		Long countOneColumn = 0l; 
		Long countTwoColumn = 0l;
		Long countThirdColumn = 0l;
		Long countFourColumn = 0l;
		Long countFiveColumn = 0l;
		Long countSixColumn = 0l;
		List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<WSAdmissionStatisticsModel>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			if(admissionStatisticsModel.getPercentile() != null) {
			try {
				if(Double.parseDouble(admissionStatisticsModel.getPercentile())<50) {
					countOneColumn++;
				}
				if(Double.parseDouble(admissionStatisticsModel.getPercentile())>=50 && Double.parseDouble(admissionStatisticsModel.getPercentile())<60) {
					countTwoColumn++;
				}
				if(Double.parseDouble(admissionStatisticsModel.getPercentile())>=60 && Double.parseDouble(admissionStatisticsModel.getPercentile())<70) {
					countThirdColumn++;
				}
				if(Double.parseDouble(admissionStatisticsModel.getPercentile())>=70 && Double.parseDouble(admissionStatisticsModel.getPercentile())<80) {
					countFourColumn++;
				}
				if(Double.parseDouble(admissionStatisticsModel.getPercentile())>=80 && Double.parseDouble(admissionStatisticsModel.getPercentile())<90) {
					countFiveColumn++;
				}
				if(Double.parseDouble(admissionStatisticsModel.getPercentile())>=90) {
					countSixColumn++;
				}
			}catch(NumberFormatException error) {
				LOGGER.error("[AdmissionResource] competitiveExamPercentage.",error);
			}
			}
		}
		
		// Output is always six rows, highest band first: i=0 adds "More than 90%" and i=5 adds
		// "Less than 50%". Empty bands appear with count 0.
		for(int i=0;i<=5;i++) {
        WSAdmissionStatisticsModel model = new WSAdmissionStatisticsModel();
		if(i == 5) {
			model.setName("Less than 50%");
			model.setCount(countOneColumn);
		}else if(i == 4){
			model.setName("60-50%");
			model.setCount(countTwoColumn);
		}else if(i == 3) {
			model.setName("70-60%");
			model.setCount(countThirdColumn);
		}else if(i == 2){
			model.setName("80-70%");
			model.setCount(countFourColumn);
		}else if(i==1) {
			model.setName("90-80%");
			model.setCount(countFiveColumn);
		}else if(i==0) {
			model.setName("More than 90%");
			model.setCount(countSixColumn);
		}
		admissionStatisticsModels.add(model);
		}
		return admissionStatisticsModels;
	}
	
	/**
	 * Returns the student's admission id from the service, with the second argument left null.
	 */
	@GET
	@Path("/findAdmisionIdByStudentId")
	@Produces("application/json")
	@Consumes("application/json")	
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=Long.class)
	public Long findAdmisionIdByStudentId(
			@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId) {
		return admissionService.findAdmissionIdByStudentId(studentId,null);
	}
	
	/**
	 * Pass-through returning the service's name/value list for the student unchanged.
	 */
	@GET
	@Path("/findAllByStudentId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllByStudentId(@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId) {
		return admissionService.findAllByStudentId(studentId);
	}
	
	/**
	 * Publishes one ADMISSION_GRANTED event per id in the comma-separated list, sequentially. A
	 * null or empty string sends nothing. The method returns "SUCCESS" in every case that does not
	 * throw, including when no events were sent. The PUBLIC authority is also allowed here.
	 */
	@GET
	@Path("/admissionGrantedEvent")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String admissionGrantedEvent(@QueryParam(value = "admissionIds") String admissionIds) {
		List<Long> admissionIdList = new ArrayList<Long>();
		if(admissionIds != null && !admissionIds.equalsIgnoreCase("")) {
			admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
		}
		if(!CollectionUtils.isEmpty(admissionIdList)) {
			for(Long admissionId : admissionIdList) {
				admissionSQSEventsService.admissionGrantedEvent(admissionId, "ADMISSION_GRANTED", "Admission Granted");
			}
		}
		return "SUCCESS";
	}
	
	/**
	 * Pass-through returning the service's batch start and end date model for the admission.
	 */
	@GET
	@Path("/findBatchStartDateByAdmissionId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBatchStartEndDate findBatchStartDateByAdmissionId(@QueryParam("admissionId") Long admissionId) {

		return admissionService.findBatchStartDateByAdmissionId(admissionId);
	}
	
	/**
	 * Returns the holidays on the student's calendar within a date window. The calendar id and the
	 * default window come from one service lookup. A missing start or end date falls back to the
	 * student's period from date or till date, respectively, while supplied dates are used as
	 * given.
	 */
	@GET
	@Path("/findProgramPeriodStartEndDateAndCalendarIdByStudentId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCalendarHoliday> findProgramPeriodStartEndDateAndCalendarIdByStudentId(@QueryParam("studentId") Long studentId, @QueryParam("startDate") String StartDate, @QueryParam("endDate") String EndDate) {
		Date startDate = DAOUtil.stringToDateConvertion(StartDate);
		Date endDate = DAOUtil.stringToDateConvertion(EndDate);
		NameValueModel StudentData = admissionService.findProgramPeriodStartEndDateAndCalendarIdByStudentId(studentId,startDate,endDate);
		Long calendarId = StudentData.getId();
		Date periodStartDate = null;
		Date periodEndDate = null;
		if(startDate == null) {
			periodStartDate = StudentData.getFromDate();
		}
		else {
			periodStartDate = startDate;
		}
		if(endDate == null) {
			periodEndDate = StudentData.getTillDate();
		}
		else {
			periodEndDate = endDate;
		}
	List<CalendarHoliday> Holidays = calendarHolidayService.findAllByCalendar(null, calendarId, periodStartDate, periodEndDate);
	List<WSCalendarHoliday> wsCalendarSpecialDays = new ArrayList<>(Holidays.size());
	for (CalendarHoliday calendarSpecialDay : Holidays) {
		wsCalendarSpecialDays.add( (mapper.map(calendarSpecialDay, WSCalendarHoliday.class)));
	}
	return wsCalendarSpecialDays;
	}

	/**
	 * Builds dashlet rows for each admission of the student, with code, Active/Inactive status,
	 * batch and program names, admission date and id. For inactive admissions a reason text is
	 * chosen, preferring the configured reason list and falling back to the built-in reason map.
	 */
	@GET
	@Path("/findAdmissionDetailsForDashlet")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response=WSAdmissionIdDetails.class, responseContainer = "List")
	public List<WSAdmissionIdDetails> findAdmissionDetailsForDashlet(
			@QueryParam("studentId") Long studentId) {
		List<Admission> admissionDetailsForDashlet = admissionService.findAdmissionDetailsForDashlet(studentId);
		List<WSAdmissionIdDetails> wsAdmissionList = new ArrayList<>();
		for (Admission adm : admissionDetailsForDashlet) {
			WSAdmissionIdDetails wsAdmissionDetails = new WSAdmissionIdDetails();
			wsAdmissionDetails.setAdmissionId(adm.getCode());
			if(adm.getActiveStatus()) {
				wsAdmissionDetails.setAdmissionStatus("Active");
				wsAdmissionDetails.setInactiveReason(null);
			}else {
				wsAdmissionDetails.setAdmissionStatus("Inactive");
				AdmissionInactiveReasonEnum inactiveReason = new AdmissionInactiveReasonEnum();
				
				// The configured reasons are reloaded for each inactive admission and indexed by
				// item code into a fresh map.
				List<AdmissionInactiveReasonCSM> admissionInactiveReasonLst = admissionInactiveReasonService.findAll();
				
				Map<String,String> admissionInActiveReasonMap = new HashMap<String, String>(); 
				if (admissionInactiveReasonLst != null && !admissionInactiveReasonLst.isEmpty()) {
					admissionInactiveReasonLst.forEach(model -> admissionInActiveReasonMap.put(model.getItemCode(), model.getItemValue()));
				}

				
				// The reason is picked by position: the key whose index equals the enum ordinal of
				// the admission's reason code. The reasons map must therefore iterate in the same
				// order as the enum constants. A null reason code leaves the reason unset.
				Set<String> keys = inactiveReason.getInactiveReasons().keySet();
				int i=0;
				for(String k : keys) {
					if(null != adm.getInactiveReasonCode() && i == adm.getInactiveReasonCode().ordinal()) {
						// When configured reasons exist they are looked up by the enum name.
						// DEBARRED reads the TEMPORARY_TERMINATION entry instead, and a code
						// absent from the configured map yields null. With no configured reasons,
						// the built-in text at that position is used.
						if(admissionInactiveReasonLst != null && !admissionInactiveReasonLst.isEmpty() && admissionInActiveReasonMap != null && !admissionInActiveReasonMap.isEmpty()) {		
							if(adm.getInactiveReasonCode().name().equals("DEBARRED")){
								wsAdmissionDetails.setInactiveReason(admissionInActiveReasonMap.get("TEMPORARY_TERMINATION"));	
							}else {
								wsAdmissionDetails.setInactiveReason(admissionInActiveReasonMap.get(adm.getInactiveReasonCode().name()));
							}
						}else {
							wsAdmissionDetails.setInactiveReason(inactiveReason.getInactiveReasons().get(k));
						}
					}
					i++;
				}
				
				
			}
			wsAdmissionDetails.setBatchName(adm.getBatch().getBatchName());
			wsAdmissionDetails.setProgramName(adm.getProgram().getProgramName());
			wsAdmissionDetails.setAdmissionDate(adm.getAdmissionDate());
			wsAdmissionDetails.setId(adm.getId());
			wsAdmissionList.add(wsAdmissionDetails);
		}
		return wsAdmissionList;
	}
	
	/**
	 * Pass-through returning the admission ids for a student code at a location. The PUBLIC
	 * authority is also allowed here.
	 */
	@GET
	@Path("/findAllAdmissionIdByStudentCode")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllAdmissionIdByStudentCode(@QueryParam("studentCode") String studentCode,
			@QueryParam("academyLocationId") Long academyLocationId) {
		return admissionService.findAllAdmissionIdByStudentCode(studentCode,academyLocationId);
	}
	
	/**
	 * Pass-through returning the program and batch rows of one admission.
	 */
	@GET
	@Path("/findAllProgramByAdmissionId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSProgramBatchDataModel> findAllProgramByAdmissionId(@QueryParam("admissionId") Long admissionId) {
		return admissionService.findAllProgramByAdmissionId(admissionId);
	}
	
	/**
	 * Parses the location id string into a list, leaving it empty when the string is null or
	 * empty, then asks for national ids matching program, batch, period and name.
	 */
	@GET
	@Path("/findNationalIdByPBPSIds")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<String> findNationalIdByPBPSIds(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("name") String name) {
		List<Long> alIds = new ArrayList<>();
		if(!StringUtils.isEmpty(academyLocationIds)) {
			alIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
		}
		return admissionService.findNationalIdByPBPSIds(alIds,programId, batchId, periodId, name);
	}
	
	/**
	 * Flattens every admission of a student into one row per program and batch. Award types,
	 * specialisations and classifications are attached from one batch-details query per admission.
	 */
	@GET
	@Path("/getCombinedProgramBatchAdmissionID")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSProgramBatchDataModel> getCombinedProgramBatchAdmissionID(@QueryParam("studentCode") String studentCode, 
			@QueryParam("academyLocationId") Long academyLocationId) {
		List<WSProgramBatchDataModel> result = new ArrayList<>();
		List<WSNameValue> admissions = admissionService.findAllAdmissionIdByStudentCode(studentCode,academyLocationId);
		// Row ids are synthetic, counting from 1 across all admissions in this response, so they
		// are unique only within one call. Example: two admissions with 2 and 3 programs give ids
		// 1 to 5.
		long tempId = 1;
		for(WSNameValue admission:admissions) {
			Long admissionId = admission.getId();
			String admissionCode = admission.getValue();
			List<WSProgramBatchDataModel> programData= admissionService.findAllProgramByAdmissionId(admissionId);
			Map<Long,WSProgramBatchDataModel> batchDetailsMap = new HashMap<>();
			if(programData!=null && !programData.isEmpty()) {
				List<Long> btchIds = programData.stream().map(o->o.getBatchId()).collect(Collectors.toList());
				batchDetailsMap = batchService.getBatchAwardTypesSpecificationsAndClassifications(btchIds);
			}
			for(WSProgramBatchDataModel programBatch:programData) {
				WSProgramBatchDataModel programBatchDetail = new WSProgramBatchDataModel();
				programBatchDetail.setId(tempId++);
				programBatchDetail.setAdmissionId(admissionId);
				programBatchDetail.setAdmissionCode(admissionCode);
				programBatchDetail.setProgramId(programBatch.getProgramId());
				programBatchDetail.setProgramName(programBatch.getProgramName());
				programBatchDetail.setBatchId(programBatch.getBatchId());
				programBatchDetail.setBatchName(programBatch.getBatchName());
				programBatchDetail.setProgramGroupFinanceId(programBatch.getProgramGroupFinanceId());
				// The batch-detail lists are copied only when non-empty, so the DTO keeps its
				// default for empty collections. The map must hold an entry for every batch id,
				// since the returned model is dereferenced.
				if(!batchDetailsMap.isEmpty()) {
					WSProgramBatchDataModel model = batchDetailsMap.get(programBatchDetail.getBatchId());
					if(model.getBatchAwardTypes()!=null && !model.getBatchAwardTypes().isEmpty()) {
						programBatchDetail.setBatchAwardTypes(model.getBatchAwardTypes());
					}
					if(model.getBatchStudentClassifications()!=null && !model.getBatchStudentClassifications().isEmpty()) {
						programBatchDetail.setBatchStudentClassifications(model.getBatchStudentClassifications());
					}
					if(model.getBatchSpecializations()!=null && !model.getBatchSpecializations().isEmpty()) {
						programBatchDetail.setBatchSpecializations(model.getBatchSpecializations());
					}
				}
				result.add(programBatchDetail);
			}
			
		}
		return result;
	}
	
	/**
	 * Sets the admission's school attendance start date and saves it, returning true. When the
	 * form date is absent, the admission is still loaded but left unchanged, and false is
	 * returned.
	 */
	@POST
	@Path("/updateAttendanceStartDate")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateAttendanceStartDate(@FormParam("admissionId") Long admissionId,@FormParam("schoolAttendanceStartDate") DateParam schoolAttendanceStartDate) {
		Admission admission = admissionService.findById(admissionId);
		if(schoolAttendanceStartDate != null) {
			admission.setSchoolAttendanceStartDate(schoolAttendanceStartDate.getDate());
			admissionService.update(admission);
			return true;
		}
		return false;	
	}
	
	/**
	 * Delegates the admission date change to the service and returns the Long it produces; any
	 * checks and exceptions come from the service.
	 */
	@POST
	@Path("/updateAdmissionDate")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateAdmissionDate(WSAdmissionDateUpdate wsAdmissionDateUpdate) throws Exception {
		return admissionService.updateAdmissionDate(wsAdmissionDateUpdate);
	}


}
