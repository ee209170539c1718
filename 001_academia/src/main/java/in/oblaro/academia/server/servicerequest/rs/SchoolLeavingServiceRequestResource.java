/*
 * REST resource under /schoolLeavingServiceRequest that creates, reads and updates school leaving
 * service requests and their execution details. save maps the incoming web entity, fills program,
 * section, admission and batch from the requester's current enrolment, and picks the default
 * assignee and approver from program-group settings. It then persists the request and, when the
 * setting asks for it, records an automatic follow-up. findByRequestId rebuilds the same defaults
 * before mapping the entity back, and the update endpoints load a stored request, change a few
 * detail fields and save it again. The mapper, serviceRequestSettingService, serviceRequestService
 * and the document and stage helpers are inherited from BaseServiceRequestResource.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSSchoolLeavingServiceRequest;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component, so the autowired services below are injected into one shared instance. Every
 * endpoint in it requires the COREERP authority.
 */
@Component
@Path("/schoolLeavingServiceRequest")
public class SchoolLeavingServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;

	@Autowired
	private ExecutionDetailService executionDetailService;
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private StudentService studentService;

	@Autowired
	private StaffService staffService;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
	/**
	 * Named logger that is fetched by name, so its output goes wherever that logger name is
	 * configured; here it only records term end date parse failures.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	@Autowired
	private AdmissionService admissionService;

	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSchoolLeavingServiceRequest wsSchoolLeavingServiceRequest) {
		SchoolLeavingServiceRequest schoolLeavingServiceRequest = mapper.map(wsSchoolLeavingServiceRequest,
				SchoolLeavingServiceRequest.class);

		// Sets the back-reference from detail to request so that getDetail().getServiceRequest()
		// reaches this same object; the requester lookup below and the program, section, admission
		// and batch setters all go through that path.
		schoolLeavingServiceRequest.getDetail().setServiceRequest(schoolLeavingServiceRequest);
		Long settingId = schoolLeavingServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService
				.findByServiceRequestSettingId(settingId);

		List<Long> admissionIds = new ArrayList<>();	
		// Looks up the requester's current program, section, admission, batch and program group;
		// each row is a map keyed by those names.
		List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(schoolLeavingServiceRequest.getDetail().getServiceRequest().getRequester().getId());
		Long programGroupId = null;
		if(programAndSectionMap != null) {
			Long programid = null;
			Long sectionId = null;
			Long admissionId = null;
			Long batchId = null;
			// Each row overwrites the previous values, so only the last row counts; with rows for
			// program 5 and then program 7, the request gets program 7 and that row's program
			// group.
			for (Map programAndSection : programAndSectionMap) {
				programid = (Long)programAndSection.get("programId");
				sectionId = (Long)programAndSection.get("sectionId");
				programGroupId = (Long)programAndSection.get("programGroupId");
				admissionId = (Long)programAndSection.get("admissionId");
				batchId = (Long)programAndSection.get("batchId");
				admissionIds.add(admissionId);
			}
			// Only ids are set on new objects, giving reference-only entities; a null value leaves
			// that field of the request as mapped.
			if(programid != null) {
				Program program = new Program();
				program.setId(programid);
				schoolLeavingServiceRequest.getDetail().getServiceRequest().setProgram(program);
			}if(sectionId != null) {
				Section section = new Section();
				section.setId(sectionId);
				schoolLeavingServiceRequest.getDetail().getServiceRequest().setSection(section);
			}if(admissionId != null) {
				Admission admission = new Admission();
				admission.setId(admissionId);
				schoolLeavingServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
			}if(batchId != null) {
				Batch batch = new Batch();
				batch.setId(batchId);
				schoolLeavingServiceRequest.getDetail().getServiceRequest().setBatch(batch);
			}
		}
		setServiceRequestProgramGroupConfiguration(serviceRequestSetting, schoolLeavingServiceRequest, programGroupId);
		schoolLeavingServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		schoolLeavingServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp()); 
		populateServiceRequestStageStatus(serviceRequestSetting,schoolLeavingServiceRequest);
		populateDocumentToSave(wsSchoolLeavingServiceRequest, schoolLeavingServiceRequest);
		Long serviceRequestId = null;
		// Serializes create calls made through this resource instance, so two saves never run the
		// service's create at the same time here.
		synchronized (this) {
			serviceRequestId = schoolLeavingServiceRequestService.create(schoolLeavingServiceRequest, serviceRequestSetting);
		}
		
		// A null auto follow-up flag counts as off.
		if (serviceRequestSetting.getIsAutoFollowUp() != null && serviceRequestSetting.getIsAutoFollowUp()) {
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();
			// If no staff record exists for the current user, the follow-up user falls back to the
			// default assignee of the program-group configs in the loop below.
			Staff staff = staffService.findById(userId);
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			FollowupDetail followUpDetail = new FollowupDetail();
			ServiceRequest serviceRequest = new ServiceRequest();
			Staff user = new Staff();
			Staff defaultAssignee = new Staff();
			Staff defaultApprover = new Staff();
			Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting.getServiceRequestProgramGroupConfig();
			// Each config overwrites the shared Staff objects, so the last config in iteration
			// order wins; the approver is only overwritten by configs that have one.
			serviceRequestProgramGroupConfig.stream().forEach(srpg -> {
				if (srpg.getDefaultApprover() != null) {
					Staff defaultApprovers = srpg.getDefaultApprover();
					defaultApprover.setId(defaultApprovers.getId());
					defaultApprover.setCode(defaultApprovers.getCode());
				}
				Staff defaultAssignees = srpg.getDefaultAssignee();
				if (staff == null) {

					user.setId(defaultAssignees.getId());
				}
				defaultAssignee.setId(defaultAssignees.getId());
				defaultAssignee.setCode(defaultAssignees.getCode());
			});
			academyLocation.setId(academyLocationId);
			// Set after the loop so that a logged-in staff member always takes precedence over the
			// assignee fallback.
			if (staff != null) {
				user.setId(userId);

			}
			serviceRequest.setId(serviceRequestId);
			// Planned and actual dates are both the moment of creation.
			followUpDetail.setActualFollowupDate(new Date());
			followUpDetail.setPlannedFollowupDate(new Date());
			followUpDetail.setWhetherLatest(true);
			followUpDetail.setIsSendForApproval(true);
			followUpDetail.setRemarks("Auto follow-up");
			followUpDetail.setServiceRequest(serviceRequest);
			followUpDetail.setApprover(defaultApprover);
			followUpDetail.setAssignee(defaultAssignee);
			followUpDetail.setUser(user);
			followUpDetail.setAcademyLocation(academyLocation);
			// Saves the follow-up with SUBMITTED status and passes the setting's auto-approve flag
			// on to the service.
			serviceRequestService.saveFollowUpDetails(followUpDetail, ServiceRequestStatusEnum.SUBMITTED.getId(),
					serviceRequestSetting.getIsAutoApprove());

		}
		
		return serviceRequestId;
	}

	@GET
	@Path("/findByRequestId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSchoolLeavingServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {

		SchoolLeavingServiceRequest schoolLeavingServiceRequest = schoolLeavingServiceRequestService
				.findByRequestId(requestId);

		ServiceRequestSetting serviceRequestSetting = schoolLeavingServiceRequest.getServiceRequestSetting();

		// Rebuilding only happens when the assignee is missing, or when the approver is missing
		// and auto-approve is not explicitly true.
		if (serviceRequestSetting.getDefaultAssignee() == null 
				|| (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
			if (schoolLeavingServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting.setDefaultAssignee(
						schoolLeavingServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}

			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if (schoolLeavingServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
					serviceRequestSetting.setDefaultApprover(
							schoolLeavingServiceRequest.getServiceRequestSetting().getDefaultApprover());
				}
			}

			// Without a program on the detail, or a program group on the loaded program, the
			// setting keeps its stored defaults.
			if (schoolLeavingServiceRequest.getDetail().getProgramId() != null) {
				Program program = programService.findProgramGroupByProrgam(
						schoolLeavingServiceRequest.getDetail().getProgramId().getId());
				if (program.getProgramGroup() != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
					// Program-level settings look configs up by program id; otherwise the lookup
					// is by program group id.
					if ((serviceRequestSetting.getIsProgramLevel() != null
							&& serviceRequestSetting.getIsProgramLevel())) {
						srProgGrpGnfg = srProgramGroupConfigService
								.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null,
										program.getId());

						if (srProgGrpGnfg.size() > 0) {
							// When several configs come back, the last one's approver and assignee
							// are the ones kept.
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting
										.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting
										.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					} else {
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
								serviceRequestSetting.getId(), program.getProgramGroup().getId(),null);

						if (srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								// Clears the principal on the loaded group details, so the mapped
								// response carries no principal for that group.
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
								serviceRequestSetting
										.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting
										.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					}
					// Replaces the config set even when the lookup returned an empty set.
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				} 
			}
			schoolLeavingServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}

		WSSchoolLeavingServiceRequest wsSchoolLeavingServiceRequest = mapper
				.map(schoolLeavingServiceRequest,WSSchoolLeavingServiceRequest.class);
		populateDocuments(schoolLeavingServiceRequest, wsSchoolLeavingServiceRequest);
		// The documents from populateDocuments are replaced by the set built from the request's
		// documents by populateMandatoryDocument.
		Set<WSExtendedDocument> wsDocumentTypes = populateMandatoryDocument(schoolLeavingServiceRequest.getDocuments());
		wsSchoolLeavingServiceRequest.setDocuments(wsDocumentTypes);
		
		return wsSchoolLeavingServiceRequest;
	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		if (wsExecutionDetail.getExecutionDate() == null) {
			executionDetail.setExecutionDate(new Date());
		}
		return schoolLeavingServiceRequestService.saveExecutionDetails(executionDetail);
	}

	@POST
	@Path("/updateTermEndDateInSchoolLeavingServiceRequest")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateTermEndDate(@FormParam("requestId") Long requestId,
			@FormParam("termEndDate") String termEndDateStr, @FormParam("reasonForLeaving") Long reasonForLeavingId,
			@FormParam("reasonRemarks") String reasonRemarks) {
		Date termEndDate = null;
		try {
			// Unparseable text is logged and the request is rejected without saving. A null
			// string makes SimpleDateFormat throw.
			termEndDate = new SimpleDateFormat("yyyy-MM-dd").parse(termEndDateStr);
		} catch (ParseException e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(e);
			throw new WebApplicationException(Response.Status.BAD_REQUEST);
		}
		// The request is loaded and updated only after the date parsed successfully.
		SchoolLeavingServiceRequest schoolLeavingServiceRequest = schoolLeavingServiceRequestService
				.findById(requestId);
		SchoolLeavingRequestDetail schoolLeavingRequestDetail = schoolLeavingServiceRequest.getDetail();
		Long sRequestId = schoolLeavingRequestDetail.getServiceRequest().getId();
		// When the linked service request has no id the fields are left untouched, but update is
		// still called with the loaded entity.
		if (sRequestId != null) {
			schoolLeavingRequestDetail.setTermEndDate(termEndDate);
			DropDown reasonForLeaving = new DropDown();
			// Only the id is set, so a null reasonForLeaving gives a DropDown with a null id.
			reasonForLeaving.setId(reasonForLeavingId);
			schoolLeavingRequestDetail.setReasonForLeaving(reasonForLeaving);
			schoolLeavingServiceRequest.setDetail(schoolLeavingRequestDetail);
			schoolLeavingServiceRequest.setRemarks(reasonRemarks);
		}

		schoolLeavingServiceRequestService.update(schoolLeavingServiceRequest);

	}


	@POST
	@Path("/updateExecutionDetails")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		List<ExecutionDetail> executionDetailList = executionDetailService
				.findByServiceRequestId(wsExecutionDetail.getServiceRequestId());
		ExecutionDetail executionDetail = null;
		if (!executionDetailList.isEmpty() && executionDetailList.get(0) != null) {
			executionDetail = executionDetailList.get(0);
			if (wsExecutionDetail.getEffectiveTransferDate() != null) {
				executionDetail.setEffectiveTransferDate(wsExecutionDetail.getEffectiveTransferDate());
				schoolLeavingServiceRequestService.updateExecutionDetails(executionDetail);
			}
		}

	}

	/**
	 * Works only when the stored setting has no default assignee; it then copies the client-sent
	 * assignee, and the approver when one is missing and auto-approve is not true. Matching
	 * program-group configs then override both values. For example, if the configs hold assignee
	 * 12 and approver 30, those replace whatever was copied. The config set is stored on the
	 * setting for later use by the auto follow-up.
	 */
	private void setServiceRequestProgramGroupConfiguration(ServiceRequestSetting serviceRequestSetting,
			SchoolLeavingServiceRequest schoolLeavingServiceRequest, Long programGroupId) {
		Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
		Staff defaultAssignee = schoolLeavingServiceRequest.getServiceRequestSetting().getDefaultAssignee();
		Staff defaultApprover = schoolLeavingServiceRequest.getServiceRequestSetting().getDefaultApprover();
		if (serviceRequestSetting.getDefaultAssignee() == null) {
			if (defaultAssignee != null) {
				serviceRequestSetting.setDefaultAssignee(defaultAssignee);
			}
			if (serviceRequestSetting.getDefaultApprover() == null) {
				if (!Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
					if (defaultApprover != null) {
						serviceRequestSetting.setDefaultApprover(defaultApprover);
					}
				}
			}
			// Without a requester no config lookup is made, so only the copied fallbacks remain.
			if (schoolLeavingServiceRequest.getDetail().getServiceRequest().getRequester() != null) {

				srProgGrpGnfg = getServiceRequestPGConfig(serviceRequestSetting, schoolLeavingServiceRequest
						, programGroupId);

				// The last config in the set decides the final approver and assignee, including
				// null values it carries.
				for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
					serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
					serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
				}

				serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);

			}
		}
	}

	/**
	 * Chooses the config lookup key. Program-level settings use the program id set on the request
	 * in save and return an empty set when no program was found. Other settings use the program
	 * group id of the last enrolment row, which is null when the requester had no rows.
	 */
	private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(
			ServiceRequestSetting serviceRequestSetting, SchoolLeavingServiceRequest schoolLeavingServiceRequest, 
			Long programGroupId) {
		// A null flag falls through to the program-group branch, as does the Boolean.FALSE
		// constant.
		if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel() != Boolean.FALSE) {
			if (schoolLeavingServiceRequest.getProgram() == null) {
				return new HashSet<>();
			}
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(),  null,
					schoolLeavingServiceRequest.getProgram().getId());
		} else {
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(),  programGroupId,
					null);
		}
	}

	@POST
	@Path("/updateReasonRemarksInSchoolLeavingServiceRequest")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateReasonRemarksInSchoolLeavingServiceRequest(@FormParam("requestId") Long requestId,
		@FormParam("reasonForLeaving") Long reasonForLeavingId,
		@FormParam("reasonRemarks") String reasonRemarks) {

		SchoolLeavingServiceRequest schoolLeavingServiceRequest = schoolLeavingServiceRequestService
		.findById(requestId);
		SchoolLeavingRequestDetail schoolLeavingRequestDetail = schoolLeavingServiceRequest.getDetail();
		Long sRequestId = schoolLeavingRequestDetail.getServiceRequest().getId();
		if (sRequestId != null) {
			
			DropDown reasonForLeaving = new DropDown();
			reasonForLeaving.setId(reasonForLeavingId);
			schoolLeavingRequestDetail.setReasonForLeaving(reasonForLeaving);
			schoolLeavingServiceRequest.setDetail(schoolLeavingRequestDetail);
			schoolLeavingServiceRequest.setRemarks(reasonRemarks);
		}
	schoolLeavingServiceRequestService.update(schoolLeavingServiceRequest);
}


	

}
