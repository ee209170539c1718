/*
 * Exposes REST endpoints for debarment service requests, each guarded by the COREERP authority:
 * creating and reading a request, recording execution details, and emailing debarment
 * certificates. save runs the main flow. It checks for duplicate or out-of-order requests against
 * existing debarment and leave-of-absence requests, then resolves the student's program, section,
 * admission, batch and period. When student journeys are enabled it also applies period date
 * windows and cross-request checks, then chooses the assignee and approver before persisting,
 * optionally adding an auto follow-up and completing a temporary termination. findByRequestId
 * repeats the assignee and approver resolution on the read side and formats dates with the
 * organization's date format from updateOrganizationFormat. The resource's fields are only
 * injected services and constants, so it keeps no per-request state.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSDebarmentServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.TemporaryTermination;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.DebarmentRequestDetailMultipleReasonService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.TemporaryTerminationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.DebarmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component and mounted at the debarmentServiceRequest path; the object
 * mapper, serviceRequestSettingService and the populate helpers used below come from
 * BaseServiceRequestResource.
 */
@Component
@Path("/debarmentServiceRequest")
public class DebarmentServiceRequestResource extends BaseServiceRequestResource {

    @Autowired
    private DebarmentServiceRequestService debarmentServiceRequestService;

    @Autowired
    private SRProgramGroupConfigService srProgramGroupConfigService;

    @Autowired
    private ProgramService programService;

    /**
     * Fallback pattern used by findByRequestId when the organization defines no date format.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";

    /**
     * Map key under which updateOrganizationFormat stores the organization's date formatter and
     * under which findByRequestId looks it up.
     */
    private static final String DATE_FORMAT="dateFormat";
    @Autowired
    private StudentService studentService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private StaffService staffService;

    @Autowired
    private DebarmentRequestDetailMultipleReasonService debarmentRequestDetailMultipleReasonService;

    @Autowired
    private ServiceRequestService serviceRequestService;

    @Autowired
    private StudentJourneyService studentJourneyService;

    @Autowired
    private TemporaryTerminationService tempTerminationService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private ServiceRequestSetupDatesService serviceRequestSetupDatesService;
    
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    
    @Autowired
    private CompletionService completionService;
    
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
	
	/**
	 * Named log4j logger that receives exceptions caught in sendEmailCertificateForDebarment.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	OrganizationService organizationService;

    /**
     * @param wsDebarmentServiceRequest the service request object that needs to be saved
     * @return the primary key value of the saved request
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSDebarmentServiceRequest wsDebarmentServiceRequest)
    {

        // The duplicate and ordering checks run only when the client sent an admission id; without
        // one the payload goes straight to mapping.
        Long admissionIds=null;
        if(wsDebarmentServiceRequest.getDetail().getAdmissionId()!=null) {
        	admissionIds=wsDebarmentServiceRequest.getDetail().getAdmissionId();
        	
        }
        if(admissionIds!=null) {
         // Existing debarment and leave-of-absence requests raised for this admission by the
         // requesting student.
         List<DebarmentRequestDetail> alreadyRaisedserviceRequest=    serviceRequestService.findDebarSRByAdmissionAndStudentId(admissionIds,wsDebarmentServiceRequest.getRequester().getId());
         List<LeaveOfAbsenceRequestDetail> alreadyRaisedLOAserviceRequest= serviceRequestService.findByAdmissionAndStudentId(admissionIds,wsDebarmentServiceRequest.getRequester().getId());
         // Only debarments whose request status code is exactly "Closed" take part in the ordering
         // check below.
         List<DebarmentRequestDetail> closedDebarmanetRequests = alreadyRaisedserviceRequest.stream()
                     .filter(request ->
                             request.getServiceRequest().getRequestStatus().getCode().equals("Closed"))
                     .collect(Collectors.toList());
             // Student journey rows for the admission; each row links a journey id to an academic
             // term, and journey ids serve as the term order below.
             List<StudentJourney>  studentJourneyList=    studentJourneyService.findAllStudentDetailByAdmissionIdAndPeriodId(wsDebarmentServiceRequest.getDetail().getAdmissionId());

             if(alreadyRaisedserviceRequest != null && !alreadyRaisedserviceRequest.isEmpty()) {
                 // Finds the journey for the term being requested. When the student has no journey
                 // in that term this is null, which disables the ordering check and the debarment
                 // half of the duplicate check.
                 Optional<Long> matchingId = studentJourneyList.stream()
                         .filter(studentJourney -> Objects.equals(studentJourney.getAcademicTerm().getId(), wsDebarmentServiceRequest.getDetail().getAcademicTermId()))
                         .map(BaseEntity::getId)
                         .findFirst();
                 Long matchingstudentJourneyId = matchingId.orElse(null);
                 // Ids of the journeys whose term already has a closed debarment.
                 List<Long> lesserIds = studentJourneyList.stream()
                         .filter(sjAcademicTermId ->
                                 closedDebarmanetRequests.stream()
                                         .anyMatch(term -> Objects.equals(term.getAcademicTerm().getId(), sjAcademicTermId.getAcademicTerm().getId())))
                         .map(BaseEntity::getId)
                         .collect(Collectors.toList());

                 // Because && binds tighter than ||, this throws when a journey exists for the
                 // term and a debarment already names it, or whenever a leave-of-absence request
                 // names the term. The whole block is reached only when at least one debarment
                 // exists for the admission.
                 if(matchingstudentJourneyId != null && alreadyRaisedserviceRequest.stream().map(DebarmentRequestDetail::getAcademicTerm)
                         .anyMatch(id->Objects.equals(id.getId(), wsDebarmentServiceRequest.getDetail().getAcademicTermId())) || alreadyRaisedLOAserviceRequest.stream()
                         .anyMatch(req -> req.getAcademicTerm().getId().equals(wsDebarmentServiceRequest.getDetail().getAcademicTermId()))) {
                     throw new AcademiaApplicationException("LEAVE_OF_ABSENCE_OR_DEBARMENT_REQ_ALREADY_PRESENT", ErrorCodeEnum.VALIDATION_EXCEPTION);
                 }
                 // Refuses a term that comes before every term with a closed debarment. Example:
                 // journeys 10, 11, 12, 13 with closed debarments on the terms of 11 and 12 give
                 // lesserIds [11, 12]. A request for the term of 10 finds both greater than 10 and
                 // throws; a request for the term of 13 passes this check.
                 if (matchingstudentJourneyId != null && !lesserIds.isEmpty() && lesserIds.stream().allMatch(id -> id > matchingstudentJourneyId)) {
                     throw new AcademiaApplicationException("REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                 }
             }
         }
        // Maps the payload onto the entity; the requester type is set to STAFF whatever the client
        // sent.
        DebarmentServiceRequest debarmentServiceRequest = mapper.map(wsDebarmentServiceRequest, DebarmentServiceRequest.class);
        debarmentServiceRequest.setRequesterType(RequesterType.STAFF);
        DebarmentRequestDetail debarmentRequestDetail = debarmentServiceRequest.getDetail();
        Long academicTermId = null;
        Long fromProgramId = null;
        if(debarmentRequestDetail!=null) {
        	// Links the detail back to its parent request; the academic term id read here feeds
        	// the future-period lookup below.
        	debarmentRequestDetail.setServiceRequest(debarmentServiceRequest);
        	academicTermId = debarmentRequestDetail.getAcademicTerm().getId();
        	fromProgramId = debarmentRequestDetail.getProgram().getId();
        }
        // Loads the stored setting; this object is then changed in memory with the resolved
        // assignee and approver and handed to create.
        Long settingId = debarmentServiceRequest.getServiceRequestSetting().getId();
        ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);
        // The student is the request's requester, reached through the back reference set above.
        Long studentId = debarmentServiceRequest.getDetail().getServiceRequest().getRequester().getId();
        // Current program, section, admission, batch and period rows for the student; when several
        // rows come back, the loop keeps the last row's values.
        List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
        // AtomicBoolean so the forEach lambda below can record that a period-level date setup
        // exists for this request type.
        AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
        List<ServiceRequestSetupDates> serviceRequestSetupDatesList=new ArrayList<>();
        Long programid = null;
        Long sectionId = null;
        Long admissionId = null;
        Long batchId = null;
        Long periodId=null;
        if (programAndSectionMap != null && !programAndSectionMap.isEmpty()) {
            for (Map programAndSection : programAndSectionMap) {
                programid = (Long) programAndSection.get("programId");
                sectionId = (Long) programAndSection.get("sectionId");
                admissionId = (Long) programAndSection.get("admissionId");
                batchId = (Long) programAndSection.get("batchId");
                periodId= (Long) programAndSection.get("programPeriodId");
            }
        }
        else {
        	// Without a current enrolment row, falls back to the student journey for the
        	// admission, the period (if any) and the term; this path never sets a section.
        	WSStudentJourneyModel wsStudentJourneyModel=    studentJourneyService.findStudentJourneyForDebarmentLOARequest(debarmentServiceRequest.getDetail().getAdmission().getId(),debarmentServiceRequest.getDetail().getProgramBatchPeriodConfiguration()!=null?
        			debarmentServiceRequest.getDetail().getProgramBatchPeriodConfiguration().getId():null, debarmentServiceRequest.getDetail().getAcademicTerm().getId());
        	if(wsStudentJourneyModel!=null) {
        		programid=    wsStudentJourneyModel.getProgramId();
        		admissionId=    wsStudentJourneyModel.getAdmissionId();
        		batchId=    wsStudentJourneyModel.getBatchId();
            	periodId= wsStudentJourneyModel.getPeriodId();
        	}
        }

            // These entities carry only an id, as references to existing rows. The program id on
            // the detail is preferred over the student's current program.
            if(programid != null) {
                Program program =new Program();
                program.setId(debarmentRequestDetail.getProgram().getId() != null?debarmentRequestDetail.getProgram().getId() :programid) ;
                debarmentServiceRequest.getDetail().getServiceRequest().setProgram(program);
                debarmentServiceRequest.setProgram(program);
            }
            if(sectionId != null) {
                Section section =new Section();
                section.setId(sectionId);
                debarmentServiceRequest.getDetail().getServiceRequest().setSection(section);
            }
            if(admissionId != null) {
                Admission admission = new Admission();
                admission.setId(admissionId);
                debarmentServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
            }
            if(batchId != null) {
            	Batch batch = new Batch();
            	batch.setId(batchId);
            	debarmentServiceRequest.getDetail().getServiceRequest().setBatch(batch);
            }

        // The period-dependent checks run only when a period was found; that period is put on the
        // detail first.
        if(periodId != null) {
        	ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
            period.setId(periodId);
            debarmentServiceRequest.getDetail().setProgramBatchPeriodConfiguration(period);
            // The presence of the IsStudentJourneyImplemented drop-down entry named true switches
            // on the student-journey steps in this block.
            DropDown dropDown=   dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
            if(dropDown!=null) {
            	// Journey periods for the requested term and student. Each period other than the
            	// current one replaces the detail's period, so the last differing period in the
            	// list is the one saved.
            	List<WSNameValue> futurePeriodDetails=	studentJourneyService.findStudentJouneryPeriodByAcademicTermAndStudentId(academicTermId,
            			studentId, null,null,null);
            	for (WSNameValue periodDetails:futurePeriodDetails) {
					if(!Objects.equals(periodDetails.getId(), periodId)) {
						ProgramBatchPeriodConfiguration futurePeriod = new ProgramBatchPeriodConfiguration();
						futurePeriod.setId(periodDetails.getId());
			            debarmentServiceRequest.getDetail().setProgramBatchPeriodConfiguration(futurePeriod);
					}
				} 
            }
            if(periodId!=null) {
            	 // Date windows configured for the period; only entries whose request type code
            	 // equals the setting's request type take part.
            	 serviceRequestSetupDatesList = serviceRequestSetupDatesService.findServiceRequestSetupDatesByPeriodId(periodId, null);
                 if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
                     serviceRequestSetupDatesList.forEach(setupDates -> {
                         if (setupDates.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
                             // Flags the period-level config so that the assignee and approver are
                             // later taken from these setup dates.
                             isPeriodLevelServiceRequestConfig.set(true);
                             Date requestDate = new Date();

                             // The portal id picks the window. "3" and "7" use the student dates,
                             // "1" uses the admin dates, and any other value skips the window
                             // check.
                             String portalId=   wsDebarmentServiceRequest.getDetail().getPortalId();

                             if(portalId.equals("3") || portalId.equals("7"))
                             {
                                 // Student Date Validation
                                 if(setupDates.getStudentStartDate()!= null && setupDates.getStudentEndDate() != null) {
                                     // Passes when now is strictly between start and end, or equal
                                     // to either bound to the millisecond; a window missing its
                                     // start or end is not enforced. Example: a request made after
                                     // the end date fails the before test, matches neither bound
                                     // and throws.
                                     if((
                                             ( (! requestDate.after(setupDates.getStudentStartDate())
                                                     || ! requestDate.before(setupDates.getStudentEndDate()))
                                             && !(requestDate.equals(setupDates.getStudentStartDate()))
                                             && !(requestDate.equals(setupDates.getStudentEndDate()))
                                     ) )
                                     ) {
                                         throw new AcademiaApplicationException("REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                                     }
                                 }
                             }
                             else if(portalId.equals("1"))
                             {
                                 // Admin Date Validation
                                 if(             (     setupDates.getAdminStartDate()!= null && setupDates.getAdminEndDate() != null)
                                         && (! requestDate.after(setupDates.getAdminStartDate()) || ! requestDate.before(setupDates.getAdminEndDate()))
                                         && !(requestDate.equals(setupDates.getAdminStartDate()))
                                         && !(requestDate.equals(setupDates.getAdminEndDate()))
                                 ) {
                                     throw new AcademiaApplicationException("REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                                 }
                             }

                         } });
                     
                 }
            }
            //checking validation for its raised or not
           	if(dropDown!=null) {
           		// Asks the journey service whether an exchange-semester or student-transfer
           		// request already exists for this term; any other answer lets the request through.
           		String msgifAlreadyRaised = "";
                   msgifAlreadyRaised=  	studentJourneyService.isCheckingRaisedRequest(wsDebarmentServiceRequest.getDetail().getAdmissionId(),
              			wsDebarmentServiceRequest.getRequester().getId(), wsDebarmentServiceRequest.getDetail().getProgramId(), wsDebarmentServiceRequest.getDetail().getProgramId(),
              			wsDebarmentServiceRequest.getDetail().getAcademicTermId(), "Debarment");
                  if(msgifAlreadyRaised.equalsIgnoreCase("EXCHANGE_SEMESTER")) {
                  	throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM", ErrorCodeEnum.VALIDATION_EXCEPTION);
                  }  else if(msgifAlreadyRaised.equalsIgnoreCase("STUDENT_TRANSFER")) {
                  	throw new AcademiaApplicationException("STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM", ErrorCodeEnum.VALIDATION_EXCEPTION);
                  }
           	}
           	
           	if(dropDown!=null) {
           		// Refuses the request when the admission became inactive through a program
           		// transfer.
           		boolean inactiveCheck=admissionService.findInactiveAdmissionThroughProgramTransferForTermination(wsDebarmentServiceRequest.getDetail().getAdmissionId());
                 if(inactiveCheck) {	
               	throw new AcademiaApplicationException("TERMINATION_CAN_NOT_RAISED_PROGRAM_TRANSFER_IS_DONE_FOR_CURRENT_PROGRAM", ErrorCodeEnum.VALIDATION_EXCEPTION);
                 }
                	String msg = "";

					// A second check over current or future terms, which also covers program
					// transfers; any other answer passes.
					msg=studentJourneyService.isAllowedToRaiseServiceRequest(wsDebarmentServiceRequest.getDetail().getAdmissionId(),
							  wsDebarmentServiceRequest.getRequester().getId(),wsDebarmentServiceRequest.getDetail().getProgramId(),
							  wsDebarmentServiceRequest.getDetail().getProgramId(), wsDebarmentServiceRequest.getDetail().getAcademicTermId(),"Debarment");
					if (msg.equalsIgnoreCase("STUDENT_TRANSFER")) {
						throw new AcademiaApplicationException("STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					 else if(msg.equals("EXCHANGE_SEMESTER")) {
							throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",ErrorCodeEnum.VALIDATION_EXCEPTION);
						}  else if(msg.equals("PROGRAM_TRANSFER")) {
							throw new AcademiaApplicationException("PROGRAM_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",ErrorCodeEnum.VALIDATION_EXCEPTION);
						} 
           	}
          }
        // Resolution runs only when the stored setting has no default assignee. Values sent in the
        // request fill the gaps first, then program-level or program-group configs override them.
        if (serviceRequestSetting.getDefaultAssignee() == null) {
            if (debarmentServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
                serviceRequestSetting.setDefaultAssignee(debarmentServiceRequest.getServiceRequestSetting().getDefaultAssignee());
            }
            // An approver from the request is taken only when the setting has none and is not
            // auto-approve.
            if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
                if (debarmentServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
                    serviceRequestSetting.setDefaultApprover(debarmentServiceRequest.getServiceRequestSetting().getDefaultApprover());
                }
            }if (debarmentServiceRequest.getDetail().getProgram() != null) {
                // A program without a group is refused here, even when the setting is
                // program-level.
                Program program = programService.findProgramGroupByProrgam(debarmentServiceRequest.getDetail().getProgram().getId());
                if (program.getProgramGroup() == null) {
                    throw new AcademiaApplicationException("Default assignee is not added for student's program group in service request settings", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
                Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
                // Program-level settings look configs up by program id, others by program group
                // id. With several configs, the last one iterated supplies the approver and
                // assignee, and the set is attached to the setting for the auto follow-up.
                if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()) {

                    srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
                } else {

                    srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
                }
                if (srProgGrpGnfg.size() > 0) {
                    for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {

                        serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                        serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
                    }
                    serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
                }
            }
        }
	     // Period-level setup dates override whatever assignee and approver were chosen above,
	     // null values included, whether or not the setting had a default assignee.
	     if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
	    	 serviceRequestSetupDatesList.forEach (setupDatesConfig -> {
	    		    if( setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
	    		    	Staff defaultAssignee1 = setupDatesConfig.getAssignee();
	    	            Staff defaultApprover1 = setupDatesConfig.getApprover();
	    		    	serviceRequestSetting.setDefaultAssignee(defaultAssignee1);
	    	            serviceRequestSetting.setDefaultApprover(defaultApprover1);
	    	                }
	    		}
	    		);
	     }
        // Stage status and documents are filled in from the setting and payload before create; the
        // follow-up flag is copied from the setting.
        populateServiceRequestStageStatus(serviceRequestSetting,debarmentServiceRequest);
        populateDocumentToSave(wsDebarmentServiceRequest,debarmentServiceRequest);
        debarmentServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp().booleanValue());
        // create persists the request with the resolved setting and returns its id, which the
        // follow-up and the completion bypass below refer to.
        Long debarmentServiceReqId = debarmentServiceRequestService.create(debarmentServiceRequest,serviceRequestSetting);
        
        // Reasons from the payload are linked to the detail and stored in one createAll call after
        // the request exists; a null or empty set stores nothing.
        Set<DebarmentRequestDetailMultipleReason> debarmentRequestDetailMultipleReasonSet=   debarmentServiceRequest.getDetail().getDebarmentRequestDetailMultipleReason();
        List<DebarmentRequestDetailMultipleReason> debarmentMultiReasonLst = new ArrayList<DebarmentRequestDetailMultipleReason>();
        if (debarmentRequestDetailMultipleReasonSet != null && !debarmentRequestDetailMultipleReasonSet.isEmpty()) {
        	debarmentRequestDetailMultipleReasonSet.forEach(multipleResason->{
                multipleResason.setDebarmentRequestDetail(debarmentServiceRequest.getDetail());
                debarmentMultiReasonLst.add(multipleResason);
             	
             });
        }
        if (debarmentMultiReasonLst != null && !debarmentMultiReasonLst.isEmpty()) {
            debarmentRequestDetailMultipleReasonService.createAll(debarmentMultiReasonLst);
        }
            // Auto follow-up: records a follow-up already sent for approval, using the same
            // assignee and approver sources as above.
            if(serviceRequestSetting.getIsAutoFollowUp()) {
                Long userId=academiaHelper.getUserIdFromTheSecurityContext();
                // The logged-in user id is looked up as staff; when no staff record exists, the
                // follow-up user falls back to a program-group default assignee.
                Staff staff=staffService.findById(userId);
                Long academyLocationId=academiaHelper.getLoggedInAcademyLocationId();
	            AcademyLocation academyLocation = new AcademyLocation();
	            FollowupDetail followUpDetail = new FollowupDetail();
	            ServiceRequest serviceRequest = new ServiceRequest();
	            // New Staff objects receive only the id and code of the chosen staff.
	            Staff user = new Staff();
	            Staff defaultAssignee = new Staff();
	            Staff defaultApprover = new Staff();
                // The period-level config supplies the assignee and approver. Otherwise the
                // program-group configs do, with the last entry winning; a config without an
                // assignee or approver leaves the earlier value in place.
                if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
	                 	 serviceRequestSetupDatesList.forEach (setupDatesConfig -> {
             	    		    if( setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
             	    		    	Staff defaultAssignee11 = setupDatesConfig.getAssignee();
             	    		    	Staff defaultApprover11 = setupDatesConfig.getApprover();
                                    if(defaultAssignee11 != null) {
                                    defaultAssignee.setId(defaultAssignee11.getId());
                                    defaultAssignee.setCode(defaultAssignee11.getCode());
                                    }
                                    if(defaultApprover11 != null) {
                                    defaultApprover.setId(defaultApprover11.getId());
                                    defaultApprover.setCode(defaultApprover11.getCode());
                                    }
             	    		    	
             	                }
             	    		}
             	    		);
                      }else {
                          Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting.getServiceRequestProgramGroupConfig();
                          serviceRequestProgramGroupConfig.stream().forEach(srpg -> {
                              if(srpg.getDefaultApprover()!=null) {
                                  Staff defaultApprovers =   srpg.getDefaultApprover();
                                  defaultApprover.setId(defaultApprovers.getId());
                                  defaultApprover.setCode(defaultApprovers.getCode());
                              }
                              Staff defaultAssignees = srpg.getDefaultAssignee();
                              if(defaultAssignees != null) {
                              // Only when the logged-in user has no staff record does the group
                              // assignee become the follow-up user; otherwise the logged-in user
                              // id is set after this loop.
                              if(staff == null){
                                  user.setId(defaultAssignees.getId());
                              }
                              defaultAssignee.setId(defaultAssignees.getId());
                              defaultAssignee.setCode(defaultAssignees.getCode());
                              }
                           });
                      }
	            
	            academyLocation.setId(academyLocationId);
                if(staff != null){
                    user.setId(userId);
                }
	            serviceRequest.setId(debarmentServiceReqId);
	            // Planned and actual dates are both now, and whetherLatest marks this as the
	            // current follow-up for the request.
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
                // Saved with SUBMITTED status and the setting's auto-approve flag.
                serviceRequestService.saveFollowUpDetails(followUpDetail, ServiceRequestStatusEnum.SUBMITTED.getId(),serviceRequestSetting.getIsAutoApprove());
	        }
            // When the client asks to skip completion, the temporary termination of the new
            // request is marked completed at once, using the request's from date.
            if(wsDebarmentServiceRequest.getDetail().getWhetherCompletionProcessSkip()) {
            	byPassCompletionProcess(debarmentServiceReqId, wsDebarmentServiceRequest.getDetail().getFromDate());
            }
        return  debarmentServiceReqId;

    }

    /**
     * @param id the primary key value of the required request
     * @return the debarment service request
     */
    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSDebarmentServiceRequest findByRequestId(@QueryParam("requestId") Long id) {
        // Loads the request; its stored setting is then adjusted in memory for the response only.
        DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestService.findByRequestId(id);
        ServiceRequestSetting serviceRequestSetting = debarmentServiceRequest.getServiceRequestSetting();
        // Reads the student's current period from the "periodId" key, with the last row winning.
        // With no rows the period stays null and only the stored setting applies.
        List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(debarmentServiceRequest.getDetail().getServiceRequest().getRequester().getId());
        AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
        // Starts from dd-MM-yyyy and switches to the organization's DF format when one is
        // configured.
        SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);

    	HashMap<String, SimpleDateFormat> map=updateOrganizationFormat();
        
    	if(map.get(DATE_FORMAT) != null) {
    		dateformatter=map.get(DATE_FORMAT);
    	}
         List<ServiceRequestSetupDates> serviceRequestSetupDatesList =new ArrayList<>();
         Long periodId = null;
         if( programAndSectionMap!= null){
         for(Map programAndSection: programAndSectionMap)
         {
         periodId = (Long) programAndSection.get("periodId");
         }
         }
         // A matching setup-date entry whose approver has id 1 turns the response into
         // auto-approve.
         AtomicBoolean isAutoApprove = new AtomicBoolean(false);
         if (periodId != null) {
             serviceRequestSetupDatesList = serviceRequestSetupDatesService.findServiceRequestSetupDatesByPeriodId(periodId, null);
             if (serviceRequestSetupDatesList  != null && !serviceRequestSetupDatesList .isEmpty()) {
                 serviceRequestSetupDatesList .forEach(setupDates -> {
                     if(setupDates.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())){
                         isPeriodLevelServiceRequestConfig.set(true);
                         Long approverId =   setupDates.getApprover() != null ? setupDates.getApprover().getId() : null;
                         if(approverId !=null && approverId.equals(1L)){
                             isAutoApprove.set(true);
                         }
                     }
                 } );
             }
         }
          // Same resolution as save, with two differences. A program without a group keeps the
          // request-supplied values instead of throwing, and group-level configs have their
          // principal cleared.
          if (serviceRequestSetting.getDefaultAssignee() == null) {
            if (debarmentServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
                serviceRequestSetting.setDefaultAssignee(debarmentServiceRequest.getServiceRequestSetting().getDefaultAssignee());
            }
            if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
                if (debarmentServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
                    serviceRequestSetting.setDefaultApprover(debarmentServiceRequest.getServiceRequestSetting().getDefaultApprover());
                }
            }

            if (debarmentServiceRequest.getDetail().getProgram() != null) {
                Program program = programService.findProgramGroupByProrgam(debarmentServiceRequest.getDetail().getProgram().getId());
                if (program.getProgramGroup() != null) {
                    Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
                    if (debarmentServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null && debarmentServiceRequest.getServiceRequestSetting().getIsProgramLevel()) {

                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
                        if (srProgGrpGnfg.size() > 0) {
                            for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {

                                serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                                serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());

                            }

                        }
                    } else {
                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
	                        if (srProgGrpGnfg.size() > 0) {
	                            for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
	                            	// Clears the principal on each group's details, so the mapped
	                            	// response carries these configs without it.
	                            	serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
	                                serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
	                                serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());

	                            }

	                        }
                    }
                    serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
                }
            }
            // This period-level override sits inside the no-default-assignee branch, so it applies
            // only when the stored setting had no default assignee. Under auto-approve the
            // approver is cleared instead of set.
            if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
                serviceRequestSetupDatesList .forEach (setupDatesConfig -> {
                    if( setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
                        Staff defaultAssignee = setupDatesConfig.getAssignee();
                        Staff defaultApprover = setupDatesConfig.getApprover();
                        serviceRequestSetting.setDefaultAssignee(defaultAssignee);

                        if(isAutoApprove.get()){
                            serviceRequestSetting.setDefaultApprover(null);
                            serviceRequestSetting.setIsAutoApprove(true);
                        }else{
                            serviceRequestSetting.setDefaultApprover(defaultApprover);
                        }
                    }
                }
                );
            }
            // Puts the adjusted setting back on the request before mapping.
            debarmentServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        }

        WSDebarmentServiceRequest wsDebarmentServiceRequest = mapper.map(debarmentServiceRequest, WSDebarmentServiceRequest.class);
        Long programBatchConfigId=null;
        // parentsId carries the admission's program batch seat configuration id, or null when the
        // detail has no admission.
        if(debarmentServiceRequest.getDetail().getAdmission()!=null) {
        	programBatchConfigId=debarmentServiceRequest.getDetail().getAdmission().getProgramBatchSeatConfiguration().getId();
        }
        // From and to dates are formatted with the formatter chosen above.
        wsDebarmentServiceRequest.getDetail().setFromattedFromDate(dateformatter.format(wsDebarmentServiceRequest.getDetail().getFromDate()));
        wsDebarmentServiceRequest.getDetail().setFromattedToDate(dateformatter.format(wsDebarmentServiceRequest.getDetail().getToDate()));
        WSNameValue valueObj = new WSNameValue();
        valueObj.setId(programBatchConfigId);
        wsDebarmentServiceRequest.setParentsId(valueObj);

        // Copies the request's documents onto the response.
        populateDocuments(debarmentServiceRequest,wsDebarmentServiceRequest);
        return wsDebarmentServiceRequest;
    }

    /**
     * @param wsExecutionDetail  object that needs to be saved
     * @return the primary key value of the saved execution detail
     */
    @POST
    @Path("/saveExecutionDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail)
    {
        // Defaults the execution date to now when the client left it empty, then stores the detail
        // and returns the id the service gives back.
        ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
        if(wsExecutionDetail.getExecutionDate()==null) {
            executionDetail.setExecutionDate(new Date());
        }
        return debarmentServiceRequestService.saveExecutionDetails(executionDetail);
    }
    
    @POST
    @Path("/saveExecutionDetailsForDebarment")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveExecutionDetailsForDebarment(List<WSExecutionDetail> wsExecutionDetailLst)
    {
    	// Saves each execution detail in order with the same date default. Returns the id from the
    	// first save, or null for an empty list.
    	List<Long> debarMentList=new ArrayList<>();
    	for (WSExecutionDetail wsExecutionDetail: wsExecutionDetailLst) {
    		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
            if(wsExecutionDetail.getExecutionDate()==null) {
                executionDetail.setExecutionDate(new Date());
            }
            Long debarmentId=   debarmentServiceRequestService.saveExecutionDetails(executionDetail);
            debarMentList.add(debarmentId);
		}
    
        if (debarMentList != null && !debarMentList.isEmpty()) {
        	return debarMentList.get(0);
        }
        return null;
    }

    /**
     * Marks the request's temporary termination as completed on the given effective date; nothing
     * happens when the request has none.
     */
    public void byPassCompletionProcess(Long serviceRequestId,Date effectiveDate) {
    	TemporaryTermination  temporaryTermination=tempTerminationService.findByServiceRequestId(serviceRequestId);
    	if(temporaryTermination!=null) {
    		temporaryTermination.setEffectiveDate(effectiveDate);
    		temporaryTermination.setStatus(CompletionStatus.COMPLETED);
    		tempTerminationService.update(temporaryTermination);
    	}
      
    	
    }
    
    @GET
	@Path("/sendEmailCertificateForDebarment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
    public String sendEmailCertificateForDebarment(@QueryParam("completionIds") Long completionId,@QueryParam("certificateIds") String certificateIds) {
    	// Without a completion id, returns "Please Select A Record". Certificates are sent only
    	// when ids are given, the event fires in either case, and any exception is logged with the
    	// result NO_TEMPLATE_MAPPING.
    	String result = "";
    	if (completionId != null) {
    		try {
    			if(certificateIds != null && !StringUtils.isEmpty(certificateIds)) {
    				completionService.sendCertificateToStudent(completionId.toString(), certificateIds,false);
        		}
    			// The completion id is the only context data handed to the
    			// EMAIL_CERTIFICATE_DEBARMENT event.
    			Object[] contextData = { completionId };

				userTriggeredEventProcessorService.processEvent("EMAIL_CERTIFICATE_DEBARMENT", contextData);
				result = "SUCCESS";
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(e);
				result = "NO_TEMPLATE_MAPPING";
			}
    	} else {
			result = "Please Select A Record";
		}
    	return result;
    }

	/**
	 * Builds a map with at most one entry, under DATE_FORMAT, from formatters whose code is DF
	 * ignoring case. With several DF entries the last wins; with none the map stays empty and the
	 * caller keeps its default.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map=new HashMap<String, SimpleDateFormat>();
		List<IdValueModel> dateTimeFormatters=organizationService.findDateTimeFormatter();
		for (IdValueModel formatter:dateTimeFormatters) {
			if(formatter.getCode().equalsIgnoreCase("DF")) {
			// DateFormat.fromCodeName turns the stored value into the pattern given to
			// SimpleDateFormat.
			map.put(DATE_FORMAT,new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}
}
