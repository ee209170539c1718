/*
 * Handles section-transfer service requests over REST: creating them, reading one back and saving
 * their execution details. On save, the request is refused when the student has a hold. Otherwise
 * it is given a program, batch, section and admission, taken either from the request detail or
 * from the student's current enrolment. The default assignee and approver are then resolved from
 * the setting and its program-group configs, the request is created for faculty or student, and
 * student requests may get an automatic follow-up. Reading back resolves the same defaults before
 * mapping to the web entity, and saving execution details re-checks holds first.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSSectionTransferServiceRequest;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.SectionTransferServiceRequestService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Every endpoint here requires the COREERP authority, and each works on requests tied to a service
 * request setting loaded through services inherited from the base resource.
 */
@Component
@Path("/sectionTransferServiceRequest")
public class SectionTransferServiceRequestResource extends BaseServiceRequestResource{

	@Autowired
	private SectionTransferServiceRequestService sectionTransferServiceRequestService;

	/**
	 * Dozer converts between the web entities and the persistent entities in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;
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

	/**
	 * Used for the general apply hold and also for the program/batch/section hold checked per
	 * admission.
	 */
	@Autowired
	StudentApplyManageHoldService studentApplyManageHoldService;
	@Autowired
	AdmissionService admissionService;
	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	/**
	 * Returns the new request id, -2 when a hold blocks the student, or -1 when the admission has
	 * a program/batch/section hold; it throws when no program-group config exists for a required
	 * lookup.
	 */
	@POST
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSectionTransferServiceRequest wsSectionTransferServiceRequest) {
		SectionTransferServiceRequest sectionTransferServiceRequest = mapper
				.map(wsSectionTransferServiceRequest, SectionTransferServiceRequest.class);
		// Links the detail back to its owning request so both sides of the association are set
		// before creation.
		sectionTransferServiceRequest.getDetail().setServiceRequest(sectionTransferServiceRequest);
		
		Long settingId = sectionTransferServiceRequest.getServiceRequestSetting().getId();
		// The setting is loaded again by id; the mapped copy is read later only for
		// client-supplied assignee and approver values.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService
				.findById(settingId);
		
		Long stuId = wsSectionTransferServiceRequest.getRequester().getId();
		Long isHoldApplicable = studentApplyManageHoldService.getIsHoldAppliedOnServiceRequest(stuId);
		Long isFinanaceHoldApplicable = studentFinanceHoldService.getIsFinanaceHoldAppliedOnServiceRequest(stuId);
		// Because && binds tighter than ||, this reads as (apply hold and setting allows holds) or
		// (finance hold and setting allows holds). Either hold blocks the request only when the
		// setting says holds apply.
		if(isHoldApplicable != null && serviceRequestSetting.getWhetherHoldApplicable() || (isFinanaceHoldApplicable != null && serviceRequestSetting.getWhetherHoldApplicable())) {
			return -2L;
		}
		
		
		Long reqRaisedProgramId = wsSectionTransferServiceRequest.getDetail().getReqRaisedProgramId();
		Long reqRaisedBatchId = wsSectionTransferServiceRequest.getDetail().getReqRaisedBatchId();
		Long reqRaisedSectionId = wsSectionTransferServiceRequest.getDetail().getReqRaisedSectionId();
		Long reqRaisedAdmissionId = wsSectionTransferServiceRequest.getDetail().getReqRaisedAdmissionId();
		
		// First program/batch/section hold check, using the admission named in the request detail;
		// a hit returns -1 before anything is saved.
		if(reqRaisedAdmissionId != null) {
			Admission admission=admissionService.findById(reqRaisedAdmissionId);
			if(admission != null) {

				Long admissionId=admission.getId();
				
				List<Long> admissionsIds=new ArrayList<Long>();
				admissionsIds.add(admissionId);
				
				List<Long> admissionIdsWithPBSHold=studentApplyManageHoldService.getAdmissionIdsWithProgramBatchSectionHold(admissionsIds);
				if(admissionIdsWithPBSHold != null && !admissionIdsWithPBSHold.isEmpty()) {
					return -1L;
				}
			}
		}
		
		// The client's ids are used only when all four are present. For example, program and batch
		// given but section null falls to the else branch, and all four values then come from the
		// student's current enrolment.
		if(reqRaisedProgramId != null && reqRaisedBatchId != null && reqRaisedSectionId != null && reqRaisedAdmissionId != null) {
			
			// Entities with only an id set serve as references to existing rows.
			Program program=new Program();
			program.setId(reqRaisedProgramId);
			sectionTransferServiceRequest.getDetail().getServiceRequest().setProgram(program);

			Batch batch=new Batch();
			batch.setId(reqRaisedBatchId);
			sectionTransferServiceRequest.getDetail().getServiceRequest().setBatch(batch);

			Section section=new Section();
			section.setId(reqRaisedSectionId);
			sectionTransferServiceRequest.getDetail().getServiceRequest().setSection(section);
			
			Admission admission=new Admission();
			admission.setId(reqRaisedAdmissionId);
			sectionTransferServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
			
		}else {

			Long studentId=sectionTransferServiceRequest.getDetail().getServiceRequest().getRequester().getId();

			// Each map is expected to carry programId, sectionId, admissionId and batchId as Long
			// values.
			List<Map> programAndSectionMap=studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);

			if(programAndSectionMap != null) {
				Long programid=null;
				Long sectionId=null;
				Long admissionId=null;
				Long batchId=null;

				// Each pass overwrites the four variables, so with several rows only the last
				// row's values are used. With an empty list all stay null and nothing is set.
				for (Map programAndSection : programAndSectionMap) {
					programid=(Long) programAndSection.get("programId");
					sectionId=(Long) programAndSection.get("sectionId");
					admissionId=(Long) programAndSection.get("admissionId");
					batchId=(Long) programAndSection.get("batchId");
				}

				if(programid != null) {
					Program program=new Program();
					program.setId(programid);
					sectionTransferServiceRequest.getDetail().getServiceRequest().setProgram(program);
				}
				if(sectionId != null) {
					Section section=new Section();
					section.setId(sectionId);
					sectionTransferServiceRequest.getDetail().getServiceRequest().setSection(section);
				}
				if(admissionId != null) {
					Admission admission=new Admission();
					admission.setId(admissionId);
					sectionTransferServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
					
					List<Long> admissionsIds=new ArrayList<Long>();
					admissionsIds.add(admissionId);
					
					// Second hold check, applied to the admission found from the student's
					// enrolment rather than one supplied by the client.
					List<Long> admissionIdsWithPBSHold=studentApplyManageHoldService.getAdmissionIdsWithProgramBatchSectionHold(admissionsIds);
					if(admissionIdsWithPBSHold != null && !admissionIdsWithPBSHold.isEmpty()) {
						return -1L;
					}

				}
				if(batchId != null) {
					Batch batch = new Batch();
					batch.setId(batchId);
					sectionTransferServiceRequest.getDetail().getServiceRequest().setBatch(batch);
				}
			}
		}
		
		// Defaults are resolved only when the stored setting has no assignee, or has no approver
		// and is not auto-approve. Client values fill the gaps first, and program-group configs,
		// when found, then override both.
		if (serviceRequestSetting.getDefaultAssignee() == null
				|| ((serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())))) {
			if (sectionTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null)
				serviceRequestSetting.setDefaultAssignee(
						sectionTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			if (serviceRequestSetting.getDefaultApprover() == null
					&& !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if (sectionTransferServiceRequest.getServiceRequestSetting().getDefaultApprover() != null)
					serviceRequestSetting.setDefaultApprover(
							sectionTransferServiceRequest.getServiceRequestSetting().getDefaultApprover());
			}
			// This looks at the program on the detail, not the program set on the service request
			// above.
			if (sectionTransferServiceRequest.getDetail().getProgram() != null) {
				
				WSProgramGroupAngularPortal programGroup = programService.getProgramGroupForServiceRequest(
						sectionTransferServiceRequest.getDetail().getProgram().getId());
				if (programGroup != null) {
					
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
					// Program-level settings look configs up by program id; all others look them
					// up by the program's group id.
					if (serviceRequestSetting.getIsProgramLevel() != null
							&& serviceRequestSetting.getIsProgramLevel() == true) {
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
								serviceRequestSetting.getId(), null,
								sectionTransferServiceRequest.getDetail().getProgram().getId());
					} else {
						srProgGrpGnfg = srProgramGroupConfigService
								.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), programGroup.getId(),
										null);
					}
					// An empty config set stops the save with a validation error instead of
					// creating a request without an assignee.
					if (srProgGrpGnfg.size() <= 0) {
						throw new AcademiaApplicationException(
								"Default assignee is not added for student's program group in service request settings",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}

					// Each config overwrites the previous one, so the setting keeps the approver
					// and assignee of whichever config the set yields last.
					for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
						serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
						serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
					}
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}
		}
		// The loaded setting, now carrying the resolved defaults, replaces the mapped one so stage
		// status and creation use it.
		sectionTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		sectionTransferServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp());
		populateServiceRequestStageStatus(serviceRequestSetting, sectionTransferServiceRequest);
		populateDocumentToSave(wsSectionTransferServiceRequest, sectionTransferServiceRequest);
		// Faculty requests are created and returned directly, with no auto follow-up.
		if (serviceRequestSetting.getServiceRequestCategory().equals(ServiceRequestCategory.FACULTY_REQUEST)) {
			return sectionTransferServiceRequestService.createForFaculty(sectionTransferServiceRequest,
					serviceRequestSetting);
		} else {
			
			Long serviceRequestId = sectionTransferServiceRequestService.createForStudent(sectionTransferServiceRequest,
					serviceRequestSetting);
			// A follow-up is recorded only when the setting's auto follow-up flag is true.
			if (serviceRequestSetting.getIsAutoFollowUp() != null && serviceRequestSetting.getIsAutoFollowUp()) {

				Long userId = academiaHelper.getUserIdFromTheSecurityContext();
				// Null when the logged-in user has no staff record, which changes who is recorded
				// as the follow-up user below.
				Staff staff = staffService.findById(userId);

				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				AcademyLocation academyLocation = new AcademyLocation();

				FollowupDetail followUpDetail = new FollowupDetail();
				ServiceRequest serviceRequest = new ServiceRequest();
				Staff user = new Staff();
				Staff defaultAssignee = new Staff();
				Staff defaultApprover = new Staff();
				Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting
						.getServiceRequestProgramGroupConfig();
				// The lambda can only mutate the captured Staff objects, not reassign them.
				// Approver fields are copied only from configs that have an approver, while
				// assignee fields come from every config, so the last config wins.
				serviceRequestProgramGroupConfig.stream().forEach(srpg -> {
					if (srpg.getDefaultApprover() != null) {
						Staff defaultApprovers = srpg.getDefaultApprover();
						defaultApprover.setId(defaultApprovers.getId());
						defaultApprover.setCode(defaultApprovers.getCode());
					}
					Staff defaultAssignees = srpg.getDefaultAssignee();
					// without a staff record for the logged-in user, the follow-up is recorded as the assignee
					if (staff == null) {
						user.setId(defaultAssignees.getId());
					}

					defaultAssignee.setId(defaultAssignees.getId());
					defaultAssignee.setCode(defaultAssignees.getCode());

				});
				academyLocation.setId(academyLocationId);
				// The follow-up user is the logged-in staff when one exists; otherwise it stays
				// the last config's assignee set in the loop.
				if (staff != null) {
					user.setId(userId);
				}
				serviceRequest.setId(serviceRequestId);
				// Planned and actual dates are both now because the follow-up is recorded at
				// creation time.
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
				// The follow-up is saved against the SUBMITTED status, passing the setting's
				// auto-approve flag through.
				serviceRequestService.saveFollowUpDetails(followUpDetail, ServiceRequestStatusEnum.SUBMITTED.getId(),
						serviceRequestSetting.getIsAutoApprove());

			}
			return serviceRequestId;
		}
	}
	
	@GET
	@Path("/findById")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSectionTransferServiceRequest findByRequestId(@QueryParam("requestId") Long id) {
		
		SectionTransferServiceRequest sectionTransferServiceRequest = sectionTransferServiceRequestService.findByRequestId(id);
		
		ServiceRequestSetting serviceRequestSetting = sectionTransferServiceRequest.getServiceRequestSetting();
		
		// The grouping differs from save: this is (no assignee or no approver) and not
		// auto-approve. For example, with auto-approve true and no assignee, save resolves
		// defaults but this block is skipped.
		if (serviceRequestSetting.getDefaultAssignee() == null || ((serviceRequestSetting.getDefaultApprover() == null))
						&& !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
			if (sectionTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null)
				serviceRequestSetting.setDefaultAssignee(sectionTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if (sectionTransferServiceRequest.getServiceRequestSetting().getDefaultApprover() != null)
					serviceRequestSetting.setDefaultApprover(sectionTransferServiceRequest.getServiceRequestSetting().getDefaultApprover());
			}
			if (sectionTransferServiceRequest.getDetail().getProgram() != null) {

				WSProgramGroupAngularPortal programGroup = programService.getProgramGroupForServiceRequest(
						sectionTransferServiceRequest.getDetail().getProgram().getId());
				if (programGroup != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
					if (serviceRequestSetting.getIsProgramLevel() != null
							&& serviceRequestSetting.getIsProgramLevel() == true) {
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
								serviceRequestSetting.getId(), null,
								sectionTransferServiceRequest.getDetail().getProgram().getId());

						// Unlike save, an empty config set is not an error; the setting keeps
						// whatever defaults it had.
						if (srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting
										.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting
										.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}

					} else {
						srProgGrpGnfg = srProgramGroupConfigService
								.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), programGroup.getId(),
										null);
						if (srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								// Clears the principal on each config's program group details,
								// only on the group-level branch, so the mapped response carries
								// none.
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
								serviceRequestSetting
										.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting
										.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					}
					// The found configs, possibly empty, are attached to the setting, replacing
					// any set it had before.
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}
			sectionTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}		
		
		// Mapping happens after default resolution so the response reflects the resolved assignee
		// and approver.
		WSSectionTransferServiceRequest wsSectionTransferServiceRequest = mapper
				.map(sectionTransferServiceRequest, WSSectionTransferServiceRequest.class);
		// The closure reason code is the closure reason's status, or null when the execution
		// detail has no closure reason.
		if(sectionTransferServiceRequest.getExecutionDetail() != null) {
		wsSectionTransferServiceRequest.getExecutionDetail().setClosureReasonCode(sectionTransferServiceRequest.getExecutionDetail().getClosureReason() != null ?sectionTransferServiceRequest.getExecutionDetail().getClosureReason().getStatus(): null);
		}
		populateDocuments(sectionTransferServiceRequest, wsSectionTransferServiceRequest);
		
		return wsSectionTransferServiceRequest;
	}

	
	@POST
	@Path("/saveExecutionDetails")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		// The stored request is loaded to get its requester and setting for the hold check.
		SectionTransferServiceRequest sectionTransferServiceRequest = sectionTransferServiceRequestService.findByRequestId(wsExecutionDetail.getServiceRequestId());
		
		
		Long studentId = sectionTransferServiceRequest.getRequester().getId();
		Long isHoldApplicable = studentApplyManageHoldService.getIsHoldAppliedOnServiceRequest(studentId);
		Long isFinanaceHoldApplicable = studentFinanceHoldService.getIsFinanaceHoldAppliedOnServiceRequest(studentId);
		// Same hold rule as save: either hold blocks only when the request's setting says holds
		// apply.
		if(isHoldApplicable != null && sectionTransferServiceRequest.getServiceRequestSetting().getWhetherHoldApplicable() || (isFinanaceHoldApplicable != null && sectionTransferServiceRequest.getServiceRequestSetting().getWhetherHoldApplicable())) {
			return "HOLD_APPLIED";
		}
		// The web entity is checked, but the mapped entity is updated, so a missing execution date
		// becomes the current time.
		if(wsExecutionDetail.getExecutionDate() == null) {
			executionDetail.setExecutionDate(new Date());
		}
		return sectionTransferServiceRequestService.saveExecutionDetails(executionDetail);
	}
}
