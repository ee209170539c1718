/*
 * Exposes JAX-RS endpoints for exchange semester service requests: creating one, reading one back,
 * recording execution details and, for other systems, creating or closing a request from codes and
 * names. Creation in save checks the request date against period-level setup windows and may run
 * student journey checks. It then fills program, section, admission and batch from the student's
 * current enrolment, picks a default assignee and approver from period setup dates or program
 * group configuration, stores the request and may record an automatic follow-up. The integration
 * create endpoint resolves identifiers and then calls save, so both paths share those rules.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSCloseExchangeSemesterServiceReq;
import in.oblaro.academia.common.wsentity.servicerequest.WSExchangeSemesterRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSExchangeSemesterServiceReqByIntegration;
import in.oblaro.academia.common.wsentity.servicerequest.WSExchangeSemesterServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestSetting;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ExchangeSemesterServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component served under the exchangeSemesterServiceRequest path, and every endpoint
 * requires the COREERP authority. The mapper, serviceRequestSettingService and the populate
 * helpers used here are not declared in this class, so they come from BaseServiceRequestResource.
 */
@Component
@Path("/exchangeSemesterServiceRequest")
public class ExchangeSemesterServiceRequestResource extends BaseServiceRequestResource {
    
    @Autowired
    private SRProgramGroupConfigService srProgramGroupConfigService;
    @Autowired
	private ProgramService programService;
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;
   
    @Autowired
    private ExchangeSemesterServiceRequestService exchangeSemesterServiceRequestService;
   
    @Autowired
    ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
    
    @Autowired
	private ServiceRequestSetupDatesService serviceRequestSetupDatesService;
    
    @Autowired
	private StaffService staffService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
	private StudentJourneyService studentJourneyService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private ClosureReasonService closureReasonService;

	@Autowired
	private ServiceRequestService serviceRequestService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private AdmissionService admissionService;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSExchangeSemesterServiceRequest wsExchangeSemesterServiceRequest) {
        // With no admission id from the caller, it is looked up by from-program and requester id
        // with no period filter. It is written back to the WS object before mapping, so the entity
        // and the journey checks below both see it.
        if (wsExchangeSemesterServiceRequest.getDetail().getAdmissionId()== null) {
            Long admissionId=null;
            admissionId = programBatchStudentService.findadmIdByProgramIdandPeriodId(wsExchangeSemesterServiceRequest.getDetail().getFromProgram(),
                    null, wsExchangeSemesterServiceRequest.getRequester().getId());
            wsExchangeSemesterServiceRequest.getDetail().setAdmissionId(admissionId);
        }
        ExchangeSemesterServiceRequest exchangeSemesterServiceRequest = mapper.map(wsExchangeSemesterServiceRequest, ExchangeSemesterServiceRequest.class);
        // Links the detail back to its parent request. Later steps reach the request through
        // getDetail().getServiceRequest(), so this must run before them.
        exchangeSemesterServiceRequest.getDetail().setServiceRequest(exchangeSemesterServiceRequest);
		Long settingId = exchangeSemesterServiceRequest.getServiceRequestSetting().getId();
        // The mapped setting supplies only the id. The loaded setting is the one whose assignee
        // and approver are changed below and attached at the end.
        ServiceRequestSetting serviceRequestSetting=serviceRequestSettingService.findByServiceRequestSettingId(settingId);
		List<Map> programAndSectionMapList = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(
                exchangeSemesterServiceRequest.getDetail().getServiceRequest().getRequester().getId());
		// AtomicBoolean is used because the flag is set inside a lambda, where a plain local
		// boolean cannot be reassigned.
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
        List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<ServiceRequestSetupDates>();
		Long periodId = null;      
		if (programAndSectionMapList != null) {
			// If several enrolment rows come back, the period id of the last one wins. With none,
			// periodId stays null, and both the window check and period-level selection are
			// skipped.
			for (Map programAndSection : programAndSectionMapList) {
				 periodId = (Long) programAndSection.get("periodId");
			}
		}
		if (periodId != null) {
			serviceRequestSetupDatesList = serviceRequestSetupDatesService.findServiceRequestSetupDatesByPeriodId(periodId,
					null);
			if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
				serviceRequestSetupDatesList.forEach(setupDates -> {
					// Only setup rows whose request type code matches the setting's request type
					// apply. One match is enough to switch to period-level assignee and approver
					// selection below.
					if (setupDates.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
						
						isPeriodLevelServiceRequestConfig.set(true);
						Date requestDate = exchangeSemesterServiceRequest.getDetail().getServiceRequest().getRequestDate();
					
						String portalId = wsExchangeSemesterServiceRequest.getDetail().getPortalId();
				
						// Portal ids 3 and 7 are checked against the student window and 1 against
						// the admin window. Any other id, or a window missing its start or end,
						// skips the date check.
						if ((portalId.equals("3") || portalId.equals("7")) && (setupDates.getStudentStartDate() != null && setupDates.getStudentEndDate() != null)) {
							// Rejects a date outside the window but allows both end points.
							// Example, window 10 to 20 March: 10 March is not after the start, but
							// it equals the start, so it passes; 15 March passes; 21 March is not
							// before the end and equals neither bound, so it throws. Dates compare
							// to the millisecond, so a bound matches only at the same instant.
							if ((!requestDate.after(setupDates.getStudentStartDate()) || !requestDate.before(setupDates.getStudentEndDate())) && !requestDate.equals(setupDates.getStudentStartDate()) && !requestDate.equals(setupDates.getStudentEndDate())) {
							
								throw new AcademiaApplicationException("REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
							} 
						} else if (portalId.equals("1") && (setupDates.getAdminStartDate() != null && setupDates.getAdminEndDate() != null)) {
							if ((!requestDate.after(setupDates.getAdminStartDate()) || !requestDate.before(setupDates.getAdminEndDate())) && !requestDate.equals(setupDates.getAdminStartDate()) && !requestDate.equals(setupDates.getAdminEndDate())){
								throw new AcademiaApplicationException("REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
							} 
						} 
					} 
				});
			}
		}
		    
		// Journey checks run only when a drop-down entry of type IsStudentJourneyImplemented named
		// true exists. Otherwise both blocks below are skipped.
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
	
		if (dropDown != null) {
			String msgifAlreadyRaised = "";
			// The returned code is compared against two values: EXCHANGE_SEMESTER and
			// STUDENT_TRANSFER each throw their own validation error. Any other value lets
			// creation continue.
			msgifAlreadyRaised = studentJourneyService.isCheckingRaisedRequest(wsExchangeSemesterServiceRequest.getDetail().getAdmissionId(),
					wsExchangeSemesterServiceRequest.getRequester().getId(),
					wsExchangeSemesterServiceRequest.getDetail().getFromProgram(),
					wsExchangeSemesterServiceRequest.getDetail().getToProgram(),
					wsExchangeSemesterServiceRequest.getDetail().getFromPeriod(),
					PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName());
					
			if (msgifAlreadyRaised.equalsIgnoreCase("EXCHANGE_SEMESTER")) {
				throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			if (msgifAlreadyRaised.equalsIgnoreCase("STUDENT_TRANSFER")) {
				throw new AcademiaApplicationException("STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		if (dropDown != null) {
			
			// The admission termination lookup is checked first. Only if it is false is the
			// current-or-future program transfer check made, and each raises its own error code.
			if(admissionService.findInactiveAdmissionThroughProgramTransferForTermination(wsExchangeSemesterServiceRequest.getDetail().getAdmissionId())) {
				throw new AcademiaApplicationException("TERMINATION_CAN_NOT_RAISED_PROGRAM_TRANSFER_IS_DONE_FOR_CURRENT_PROGRAM", ErrorCodeEnum.VALIDATION_EXCEPTION);
			} 
			else if (studentJourneyService.checkCurrentFutureProgramTransfer(wsExchangeSemesterServiceRequest.getDetail().getAdmissionId(),
					wsExchangeSemesterServiceRequest.getRequester().getId(),
					wsExchangeSemesterServiceRequest.getDetail().getFromProgram(),
					wsExchangeSemesterServiceRequest.getDetail().getToProgram(),
					wsExchangeSemesterServiceRequest.getDetail().getFromPeriod(),
					PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())) 
			{
				
				throw new AcademiaApplicationException("PROGRAM_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
        // Takes program, section, admission and batch from the student's current enrolment for
        // this admission id. If no enrolment is found, none of them are set on the request and
        // programGroupId stays null.
        ProgramBatchStudent programAndSectionMap = programBatchStudentService
                .findStudentProgramBatchPeriodSection(wsExchangeSemesterServiceRequest.getDetail().getAdmissionId());
        // The mapped id is treated as the program id, and longValue as the program group id later
        // passed to the program group configuration lookup.
        NameValueModel nameValue = mapper.map(programAndSectionMap, NameValueModel.class);
        Long programGroupId=null;
        if (programAndSectionMap != null) {
        	Long programid = nameValue.getId();
            nameValue.getSecondId();
            programGroupId = nameValue.getLongValue();
        	Long admissionId = programAndSectionMap.getAdmission().getId();
            Long batchId = programAndSectionMap.getBatch().getId();
            // A non-null program id only gates this step. The request's program is set from the
            // detail's from-program, which getServiceRequestPGConfig reads when the setting is
            // program level.
            if (programid != null) {
                    Program program = new Program();
                    program.setId(programid);
                    exchangeSemesterServiceRequest.getDetail().getServiceRequest().setProgram(exchangeSemesterServiceRequest.getDetail().getFromProgram());
            }

            if (programAndSectionMap.getSection() != null && programAndSectionMap != null) {
                Section section = new Section();
                // New entities carrying only the id are attached for section, admission and batch,
                // so the loaded enrolment objects are not placed on the request.
                section.setId(programAndSectionMap.getSection().getId());
                exchangeSemesterServiceRequest.getDetail().getServiceRequest().setSection(section);
            }
        	if (admissionId != null ) {
                Admission admission = new Admission();
                admission.setId(admissionId);
                exchangeSemesterServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
            }
            if (batchId != null ) {
                Batch batch = new Batch();
                batch.setId(batchId);
                exchangeSemesterServiceRequest.getDetail().getServiceRequest().setBatch(batch);
            }
        }
		// Period-level setup sets the setting's default assignee and approver, with the last
		// matching row winning, and skips program group configuration. Without it, the program
		// group lookup decides both.
		if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
			serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
				if (setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
					Staff defaultAssignee = setupDatesConfig.getAssignee();
					Staff defaultApprover = setupDatesConfig.getApprover();
					serviceRequestSetting.setDefaultAssignee(defaultAssignee);
					serviceRequestSetting.setDefaultApprover(defaultApprover);
				}
			});
		}else
		{ 
        setServiceRequestProgramGroupConfiguration(serviceRequestSetting, exchangeSemesterServiceRequest, programGroupId);
		}
        // The adjusted setting is attached and its auto follow-up flag copied before stage, status
        // and documents are filled from the same setting.
        exchangeSemesterServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        exchangeSemesterServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp());
        // Populate service request stage and status
        populateServiceRequestStageStatus(serviceRequestSetting, exchangeSemesterServiceRequest);
        // Populate documents
        populateDocumentToSave(wsExchangeSemesterServiceRequest, exchangeSemesterServiceRequest);

        // Save Service Request
        Long serviceRequestId = null;
        // Creation is serialised on this resource instance. As a Spring component is a singleton
        // by default, only one create at a time runs through it.
        synchronized (this) {
		serviceRequestId = exchangeSemesterServiceRequestService.create(exchangeSemesterServiceRequest, serviceRequestSetting);
		}
        // Copies the generated request code back onto the caller's object, which the integration
        // endpoint returns.
        wsExchangeSemesterServiceRequest.setRequestId(exchangeSemesterServiceRequest.getRequestId());
		// Auto follow-up records a follow-up straight away, using assignee and approver from the
		// same source chosen above, and passes the setting's auto-approve flag on.
		if (serviceRequestSetting.getIsAutoFollowUp() != null && serviceRequestSetting.getIsAutoFollowUp()) {
		
		    // The follow-up user is the logged-in staff member when a staff record exists for the
		    // security context user id. Otherwise the default assignee from program group
		    // configuration takes that place below.
		    Long userId = academiaHelper.getUserIdFromTheSecurityContext();
		    Staff staff = staffService.findById(userId);
		    Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		    // Without a logged-in academy location, the request's from academy location is used.
		    if (academyLocationId == null && wsExchangeSemesterServiceRequest.getDetail() != null) {
		        academyLocationId = wsExchangeSemesterServiceRequest.getDetail().getFromAcademyLocation();
		    }
		    AcademyLocation academyLocation = new AcademyLocation();
			FollowupDetail followUpDetail = new FollowupDetail();
		    ServiceRequest serviceRequest = new ServiceRequest();
		    Staff user = new Staff();
		    // New Staff objects receive only copies of id and code, so the follow-up does not
		    // point at the setup or configuration staff entities. With no matching source they
		    // stay empty.
		    Staff defaultAssignee = new Staff();
		    Staff defaultApprover = new Staff();
			if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
				serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
					if (setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
						Staff defaultAssignee1 = setupDatesConfig.getAssignee();
						Staff defaultApprover1 = setupDatesConfig.getApprover();
						
						if (defaultAssignee1 != null) {
							defaultAssignee.setId(defaultAssignee1.getId());
							defaultAssignee.setCode(defaultAssignee1.getCode());
						}
						if (defaultApprover1 != null) {
							defaultApprover.setId(defaultApprover1.getId());
							defaultApprover.setCode(defaultApprover1.getCode());
						}
					} 
				});
			} else {
				Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting
						.getServiceRequestProgramGroupConfig();
				// When several configs exist, the last one with a non-null approver supplies the
				// approver, and the last one with a non-null assignee supplies the assignee.
				serviceRequestProgramGroupConfig.stream().forEach(srpg -> {
					if (srpg.getDefaultApprover() != null) {
						Staff defaultApprovers = srpg.getDefaultApprover();
						defaultApprover.setId(defaultApprovers.getId());
						defaultApprover.setCode(defaultApprovers.getCode());
					}
		
					if (srpg.getDefaultAssignee() != null) {
						Staff defaultAssignees = srpg.getDefaultAssignee();
						// The assignee id becomes the follow-up user only when the current user
						// has no staff record; otherwise the user id is set after the loop.
						if (staff == null)
							user.setId(defaultAssignees.getId());
						defaultAssignee.setId(defaultAssignees.getId());
						defaultAssignee.setCode(defaultAssignees.getCode());
					}
				});
			}
			academyLocation.setId(academyLocationId);
			if (staff != null)
				user.setId(userId);
			serviceRequest.setId(serviceRequestId);
			// Planned and actual follow-up dates are both the current time, and the follow-up is
			// marked latest and sent for approval.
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
			
		    // Saved with SUBMITTED status; the auto-approve flag of the setting controls what the
		    // service does next.
		    serviceRequestService.saveFollowUpDetails(followUpDetail, ServiceRequestStatusEnum.SUBMITTED.getId(), serviceRequestSetting.getIsAutoApprove());

		}
        return serviceRequestId;
    }

    @GET
    @Path("/findByRequestId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSExchangeSemesterServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
        ExchangeSemesterServiceRequest exchangeSemesterServiceRequest = exchangeSemesterServiceRequestService.findByRequestId(requestId);
        ServiceRequestSetting serviceRequestSetting=exchangeSemesterServiceRequest.getServiceRequestSetting();
		List<Map> programAndSectionMapList = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(
                exchangeSemesterServiceRequest.getDetail().getServiceRequest().getRequester().getId());
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
        List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<ServiceRequestSetupDates>();
		Long periodId = null;      
		if (programAndSectionMapList != null) {
			for (Map programAndSection : programAndSectionMapList) {
				 periodId = (Long) programAndSection.get("periodId");
			}
		}
		// Auto approve is switched on when a matching setup row's approver has id 1. For that row,
		// the approver is then cleared below.
		AtomicBoolean isAutoApprove = new AtomicBoolean(false);
		if (periodId != null) {
			serviceRequestSetupDatesList = serviceRequestSetupDatesService.findServiceRequestSetupDatesByPeriodId(periodId,
					null);
			if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
				serviceRequestSetupDatesList.forEach(setupDates -> {
					if (setupDates.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
						isPeriodLevelServiceRequestConfig.set(true);
						Long approverId = setupDates.getApprover() != null ? setupDates.getApprover().getId() : null;
						 if (approverId != null && approverId.equals(1L)) { isAutoApprove.set(true); }
						
					} 
				});
			}
		}
		
        // Resolution runs only when the stored setting has no default assignee; otherwise the
        // setting is returned as stored.
        if (serviceRequestSetting.getDefaultAssignee() == null) {
            if (exchangeSemesterServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
            	serviceRequestSetting.setDefaultAssignee(exchangeSemesterServiceRequest.getServiceRequestSetting().getDefaultAssignee());
            }
            if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
                if (exchangeSemesterServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
                    serviceRequestSetting.setDefaultApprover(exchangeSemesterServiceRequest.getServiceRequestSetting().getDefaultApprover());
                }
            }
            if (exchangeSemesterServiceRequest.getDetail().getFromProgram() != null) {
                // The program is reloaded with its program group. Without a group, the program
                // group configuration is left as stored.
                Program program = programService.findProgramGroupByProrgam(exchangeSemesterServiceRequest.getDetail().getFromProgram().getId());
                if (program.getProgramGroup() != null) {
                    Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
                    // Program-level settings look configs up by program id, and others by program
                    // group id. In each branch the last qualifying config in the set supplies both
                    // assignee and approver, nulls included.
                    if ( exchangeSemesterServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null && exchangeSemesterServiceRequest.getServiceRequestSetting().getIsProgramLevel()) {
                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null,
                                program.getId());
                        if (srProgGrpGnfg.size() > 0) {
                            for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                            	serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                            	serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
                            }
                        }
                    } else {
                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),
                                program.getProgramGroup().getId(), null);
                        if (srProgGrpGnfg.size() > 0) {
                            for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                                if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) {
                                	// Clears the principal on each config's program group details
                                	// before the configs are attached to the setting.
                                	serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
                                	serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                                	serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
                                }
                            }
                        }
                    }
					// The looked-up set replaces the setting's configs even when it is empty.
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
                }
            }
			// Period-level setup is applied last, so it overrides anything chosen from program
			// group configuration.
			if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
				serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
					if (setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
						Staff defaultAssignee = setupDatesConfig.getAssignee();
						Staff defaultApprover = setupDatesConfig.getApprover();
						serviceRequestSetting.setDefaultAssignee(defaultAssignee);
						if(isAutoApprove.get()){
							serviceRequestSetting.setDefaultApprover(null);
							serviceRequestSetting.setIsAutoApprove(true);
						}else {
							serviceRequestSetting.setDefaultApprover(defaultApprover);
						}
					}
				});
			}
        
			exchangeSemesterServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        }
        // Entity references in the detail become plain ids in the response. Each is copied only
        // when present, otherwise the mapped value is kept.
        WSExchangeSemesterServiceRequest wsExchangeSemesterServiceRequest = mapper.map(exchangeSemesterServiceRequest, WSExchangeSemesterServiceRequest.class);
        if(exchangeSemesterServiceRequest.getDetail().getFromAcademyLocation() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setFromAcademyLocation(exchangeSemesterServiceRequest.getDetail().getFromAcademyLocation().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getToAcademyLocation() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setToAcademyLocation(exchangeSemesterServiceRequest.getDetail().getToAcademyLocation().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getToCampus() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setToCampus(exchangeSemesterServiceRequest.getDetail().getToCampus().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getAdmission() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setAdmissionId(exchangeSemesterServiceRequest.getDetail().getAdmission().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getFromProgram() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setFromProgram(exchangeSemesterServiceRequest.getDetail().getFromProgram().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getToProgram() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setToProgram(exchangeSemesterServiceRequest.getDetail().getToProgram().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getToBatch() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setToBatch(exchangeSemesterServiceRequest.getDetail().getToBatch().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getToPeriod() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setToPeriod(exchangeSemesterServiceRequest.getDetail().getToPeriod().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getToSeatType() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setToSeatType(exchangeSemesterServiceRequest.getDetail().getToSeatType().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getAcademicTerm() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setAcademicTermId(exchangeSemesterServiceRequest.getDetail().getAcademicTerm().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getFromBatch() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setFromBatch(exchangeSemesterServiceRequest.getDetail().getFromBatch().getId());
        }
        if(exchangeSemesterServiceRequest.getDetail().getFromPeriod() != null) {
        	wsExchangeSemesterServiceRequest.getDetail().setFromPeriod(exchangeSemesterServiceRequest.getDetail().getFromPeriod().getId());
        }
		Long programBatchConfigId =null;
		// parentsId carries the admission's seat configuration id when the admission has one.
		if (exchangeSemesterServiceRequest.getDetail().getAdmission() != null && exchangeSemesterServiceRequest.getDetail().getAdmission().getProgramBatchSeatConfiguration() != null) {
			programBatchConfigId = exchangeSemesterServiceRequest.getDetail().getAdmission().getProgramBatchSeatConfiguration().getId();
			WSNameValue valueObj = new WSNameValue();
			valueObj.setId(programBatchConfigId);
			wsExchangeSemesterServiceRequest.setParentsId(valueObj);
		}
        populateDocuments(exchangeSemesterServiceRequest, wsExchangeSemesterServiceRequest);
        return wsExchangeSemesterServiceRequest;
    }


	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public void saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		 Set<Long> pbsIds=new HashSet<>();
        ExecutionDetail executionDetail =mapper.map(wsExecutionDetail,ExecutionDetail.class);
        if(wsExecutionDetail.getExecutionDate() == null) {
            executionDetail.setExecutionDate(new Date());
        }
		pbsIds.addAll(exchangeSemesterServiceRequestService.saveExecutionDetails(executionDetail));
	}

	/**
	 * Fills default assignee and approver from program group configuration, but only when the
	 * setting has no default assignee. The configs found replace the setting's set, and the last
	 * config decides both values, nulls included.
	 */
	private void setServiceRequestProgramGroupConfiguration(ServiceRequestSetting serviceRequestSetting, ExchangeSemesterServiceRequest exchangeSemesterServiceRequest, Long programGroupId) {
		Staff defaultAssignee = exchangeSemesterServiceRequest.getServiceRequestSetting().getDefaultAssignee();
		Staff defaultApprover = exchangeSemesterServiceRequest.getServiceRequestSetting().getDefaultApprover();
		if (serviceRequestSetting.getDefaultAssignee() == null) {
			if (defaultAssignee != null) {
				serviceRequestSetting.setDefaultAssignee(defaultAssignee);
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if (defaultApprover != null) {
					serviceRequestSetting.setDefaultApprover(defaultApprover);
				}
			}
			// Requires a requester. Without one, the values kept above stay in place and no
			// configs are loaded.
			if (exchangeSemesterServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				
				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = getServiceRequestPGConfig(serviceRequestSetting, exchangeSemesterServiceRequest, programGroupId);
				for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
					serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
					serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
				}
				serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
			}
		}
	}

	/**
	 * A setting that is not program level looks configs up by the enrolment's program group id,
	 * which may be null. A program-level setting uses the request's program, set in save from the
	 * detail's from-program.
	 */
	private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(ServiceRequestSetting serviceRequestSetting,
			ExchangeSemesterServiceRequest exchangeSemesterServiceRequest, Long programGroupId) {
		if (serviceRequestSetting.getIsProgramLevel() == null || serviceRequestSetting.getIsProgramLevel() == Boolean.FALSE) {
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(),
					programGroupId, null);
		} else {
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(), null,
					exchangeSemesterServiceRequest.getProgram().getId());
		}
		
	}

	@POST
	@Path("/saveExecutionDetailsForExchangeSem")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public String saveExecutionDetailsForExchangeSem(List<WSExecutionDetail> wsExecutionDetails) {
		 Set<Long> pbsIds=new HashSet<>();
        for (WSExecutionDetail wsExecutionDetail : wsExecutionDetails)  {
        ExecutionDetail executionDetail =mapper.map(wsExecutionDetail,ExecutionDetail.class);
        if(wsExecutionDetail.getExecutionDate() == null) {
            executionDetail.setExecutionDate(new Date());
        }
		pbsIds.addAll(exchangeSemesterServiceRequestService.saveExecutionDetails(executionDetail));
        }
		return "SUCCESS";
	}


	@POST
    @Path("/createExchangeSemesterServiceReq")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public String createExchangeSemesterServiceReqByIntegration(WSExchangeSemesterServiceReqByIntegration exchangeSemesterServiceReq) {
	
	
	  List<WSStudentJourneyModel> fromProgBatchPeriodList =
	  studentJourneyService.findDetailsByProgBatchPeriodStCodeAlAcadmicTerm(
	  exchangeSemesterServiceReq.getStudentCode(),
	  exchangeSemesterServiceReq.getFromAcademyLoc(),
	  exchangeSemesterServiceReq.getFromProgramCode(),
	  exchangeSemesterServiceReq.getFromProgramName(),
	  exchangeSemesterServiceReq.getFromBatch(),
	  exchangeSemesterServiceReq.getFromPeriod(),
	  exchangeSemesterServiceReq.getFromAcademicTerm() );
	  // Exactly one enrolment must match the student, location, program, batch, period and
	  // academic term; zero or several matches are refused.
	  if(fromProgBatchPeriodList.size() != 1)
	  { throw new
	  AcademiaApplicationException("StudentCode, AcademyLocation Display Name, FromProgramCode, FromProgramName, FromBatch, and FromPeriod are not uniquely identified."
	  , ErrorCodeEnum.VALIDATION_EXCEPTION); }
	  WSStudentJourneyModel fromProgBatchPeriod = fromProgBatchPeriodList.get(0 );
	  List<IdValueModel> toProgIdALIdList =
	  programService.findProgramAndALByName(exchangeSemesterServiceReq.
	  getToProgramCode(), exchangeSemesterServiceReq.getToProgramName(),
	  exchangeSemesterServiceReq.getToAcademyLoc()); if(toProgIdALIdList.size() !=
	  1) { throw new
	  AcademiaApplicationException("The target program is not uniquely identified for that Academy Location."
	  , ErrorCodeEnum.VALIDATION_EXCEPTION); } IdValueModel toProgIdALId =
	  toProgIdALIdList.get(0);
	  
	  // The target period is the configuration in the target program at the same program period
	  // sequence, batch and academic term. After that, the request date must parse in YYYY-MM-DD
	  // form.
	  ProgramBatchPeriodConfiguration programBatchPeriodConfiguration =
	  programBatchPeriodConfigurationService.findByProgramAndPeriodSequence(
	  toProgIdALId.getId(), fromProgBatchPeriod.getProgramPeriodSeq(),
	  fromProgBatchPeriod.getBatchId(), null,
	  fromProgBatchPeriod.getAcademicTermId()); Date requestDate = null; if
	  (programBatchPeriodConfiguration == null) { throw new
	  AcademiaApplicationException("To Program, Batch, and Period not found in the To Academy Location."
	  , ErrorCodeEnum.VALIDATION_EXCEPTION); } try { requestDate =
	  DateUtil.parseDate(exchangeSemesterServiceReq.getRequestDate()); } catch
	  (Exception ex) { throw new
	  AcademiaApplicationException("Please enter valid Request date in YYYY-MM-DD format"
	  , ErrorCodeEnum.VALIDATION_EXCEPTION); }
	 
	Long serviceReqSettingId = null;
	// A program-group level setting is looked up first, then a program-level one. With neither,
	// the request is refused.
	serviceReqSettingId = serviceRequestSettingService.findProgGroupServiceRequestSettingId(
	fromProgBatchPeriod.getAcademicLocationId(),
	fromProgBatchPeriod.getProgramId());
	
	if (serviceReqSettingId == null) { serviceReqSettingId =
	serviceRequestSettingService.findProgServiceRequestSettingId(
	fromProgBatchPeriod.getAcademicLocationId(),
	fromProgBatchPeriod.getProgramId()); }
	
	if (serviceReqSettingId == null) { throw new
	  AcademiaApplicationException(
	  "Exchange semester service request setting not created for that Program on the Academy Location."
	  , ErrorCodeEnum.VALIDATION_EXCEPTION); }
	  
	  // requestBy must match a RequesterType constant name exactly, since valueOf is
	  // case-sensitive.
	  RequesterType requesterType = null; try { requesterType =
	  RequesterType.valueOf(exchangeSemesterServiceReq.getRequestBy()); } catch
	  (Exception ex) { throw new
	  AcademiaApplicationException("Invalid requestBy, The vaild are STUDENT, FACULTY, EMPLOYEE, PARENTS, OTHERS, STAFF,PARENT,ACADEMIC_ADMINISTRATOR."
	  , ErrorCodeEnum.VALIDATION_EXCEPTION); } WSExchangeSemesterServiceRequest
	  exchangeSemInfo = new WSExchangeSemesterServiceRequest();
	  WSExchangeSemesterRequestDetail exchangeSemDetail = new
	  WSExchangeSemesterRequestDetail();
	  exchangeSemInfo.setDetail(exchangeSemDetail); WSServiceRequestSetting
	  serviceReqSet = new WSServiceRequestSetting();
	  serviceReqSet.setId(serviceReqSettingId);
	  // Entered-by is fixed to id 1.
	  exchangeSemInfo.setServiceRequestSetting(serviceReqSet); WSNameValue
	  enteredBy = new WSNameValue(); enteredBy.setId(1L);
	  exchangeSemInfo.setEnteredBy(enteredBy);
	  exchangeSemInfo.setRequesterType(requesterType); WSNameValue requester = new
	  WSNameValue(); requester.setId(fromProgBatchPeriod.getStudentId());
	  exchangeSemInfo.setRequester(requester);
	  exchangeSemInfo.setRequestDate(requestDate);
	  exchangeSemInfo.setRemarks(exchangeSemesterServiceReq.getReason());
	  exchangeSemInfo.setIsWithdrawn(false);
	  
	  // An admission id is given, so save skips its own admission lookup.
	  exchangeSemDetail.setAdmissionId(fromProgBatchPeriod.getAdmissionId());
	  exchangeSemDetail.setFromAcademyLocation(fromProgBatchPeriod.getAcademicLocationId()
	  );
	  // The target academy location is the second id of the program lookup result, and the target
	  // period is the period configuration's id.
	  exchangeSemDetail.setToAcademyLocation(toProgIdALId.getSecondId());
	  exchangeSemDetail
	  .setFromProgram(fromProgBatchPeriod.getProgramId());
	  exchangeSemDetail.setToProgram(toProgIdALId.getId());
	  exchangeSemDetail.setToPeriod(programBatchPeriodConfiguration.getId());
	  exchangeSemDetail.setToBatch(programBatchPeriodConfiguration.getBatch().getId()
	  );
	  exchangeSemDetail.setFromBatch(fromProgBatchPeriod.getBatchId());
	  exchangeSemDetail.setFromPeriod(fromProgBatchPeriod.getPeriodId());
	  // Portal id 1 makes save check the request date against the admin window of the period
	  // setup.
	  exchangeSemDetail.setAcademicTermId(fromProgBatchPeriod.getAcademicTermId())
	  ; exchangeSemDetail.setPortalId("1");
	  // The withdraw date is set to the request date.
	  exchangeSemDetail.setWithdrawDate(requestDate);
	
	  
	  // Default values for the declaration fields
	  exchangeSemDetail.setVisaRefsual(true);
	  exchangeSemDetail.setStudiedInUk(true);
	  exchangeSemDetail.setIsHealthInsurance(true);
	  exchangeSemDetail.setIsScholarship(true);
	  exchangeSemDetail.setIsMedicalIssues(true);
	  exchangeSemDetail.setIsUpToDateDetails(true);
	  exchangeSemDetail.setIsConfirmation(true);
	  // save writes requestId onto exchangeSemInfo, and the return line reads it.
	  exchangeSemDetail.setIsAuthorizeDeclaration(true); save(exchangeSemInfo);
	  return "Created " + exchangeSemInfo.getRequestId();
	 
	  }
	 	

	@POST
	@Path("/closeExchangeSemesterServiceReq")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String closeExcahngeSemesterServiceReq(WSCloseExchangeSemesterServiceReq wsCloseExchangeSem) {

		Date executionDate = null;
		ClosureReason closureReason = closureReasonService.findByReasonCode(wsCloseExchangeSem.getClosureReasonCode());
		if (closureReason == null) {

			throw new AcademiaApplicationException("ClosureReasonCode in invalid.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// A null or empty execution date falls back to the current time.
		if (wsCloseExchangeSem.getExecutionDate() != null && !wsCloseExchangeSem.getExecutionDate().isEmpty()) {
			try {
				executionDate = DateUtil.parseDate(wsCloseExchangeSem.getExecutionDate());
			} catch (Exception ex) {
				throw new AcademiaApplicationException("Please enter valid execution date in YYYY-MM-DD format",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// Only a request that is not yet closed, matched by student code and request code, can be
		// closed.
		ServiceRequest serviceRequest = serviceRequestService.findNotClosedByCode(wsCloseExchangeSem.getStudentCode(),
				wsCloseExchangeSem.getExchangeSemesterReqCode());
		if (serviceRequest == null) {

			throw new AcademiaApplicationException("Either this request not created for this student or request"
					+ " already closed", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		ExecutionDetail executionDetail = new ExecutionDetail();

		executionDetail.setClosureReason(closureReason);
		if (executionDate == null) {
			executionDetail.setExecutionDate(new Date());
		} else {
			executionDetail.setExecutionDate(executionDate);
		}
		// Both the acting staff user and last-updated-by are fixed to id 1.
		User u = new User();
		u.setId(1L);
		Staff s = new Staff();
		s.setId(1L);
		executionDetail.setUser(s);
		executionDetail.setLastUpdatedBy(u);
		executionDetail.setServiceRequest(serviceRequest);
		executionDetail.setRemarks(wsCloseExchangeSem.getClosureRemark());
		exchangeSemesterServiceRequestService.saveExecutionDetails(executionDetail);
		return "CLOSED";
	}
	
}
