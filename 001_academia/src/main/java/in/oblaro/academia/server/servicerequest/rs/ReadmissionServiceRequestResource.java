/*
 * Exposes the readmission service-request REST endpoints: creating a request, reading it back,
 * updating it, recording execution outcomes, and saving or loading a student's draft. On create,
 * the requester's program and section are resolved first. Default assignee and approver are then
 * taken from the stored settings, the posted settings or the program-group configuration.
 * Voluntary documents get the student's number as a prefix, and the request is persisted. Finally
 * the student's drafts are cleared, and an auto follow-up or an execution event may be fired.
 * Besides the injected services, `mapper`, `serviceRequestSettingService` and
 * `serviceRequestService` come from the superclass.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.common.wsentity.WSReadmissionModel;
import in.oblaro.academia.common.wsentity.WSReadmissionRequestDetailTemporary;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSReadmissionRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSReadmissionServiceRequest;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ReadmissionOutcomeCSM;
import in.oblaro.academia.server.entity.ReadmissionRequestChildDetail;
import in.oblaro.academia.server.entity.ReadmissionRequestChildDetailTemp;
import in.oblaro.academia.server.entity.ReadmissionRequestParentDetail;
import in.oblaro.academia.server.entity.ReadmissionRequestParentDetailTemp;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.ExecutionDetailReadmissionOutcome;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetailTemporary;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailReadmissionOutcomeService;
import in.oblaro.academia.server.servicerequest.service.ReadmissionRequestDetailTemporaryService;
import in.oblaro.academia.server.servicerequest.service.ReadmissionServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean published under the /readmissionServiceRequest path; every field below is an
 * injected service, so instances hold no per-request state.
 */
@Component
@Path("/readmissionServiceRequest")
public class ReadmissionServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private StudentService studentService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private StaffService staffService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	@Autowired
	private ReadmissionServiceRequestService readmissionServiceRequestService;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	@Autowired
	private ExecutionDetailReadmissionOutcomeService executionDetailReadmissionOutcomeService;
	@Autowired
	private ReadmissionRequestDetailTemporaryService readmissionRequestDetailTemporaryService;
	@Autowired
	private PersonService personService;
	@Autowired
	private UserService userService;

	/**
	 * Hands the model straight to the service; this is the only endpoint here that also accepts
	 * the PUBLIC authority besides COREERP.
	 */
	@POST
	@Path("/uploadTempReadmission")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSReadmissionModel uploadTempReadmission(WSReadmissionModel wsReadmissionModel) throws IOException {
		return readmissionServiceRequestService.uploadTempReadmission(wsReadmissionModel);
	}

	/**
	 * Maps the payload to an entity, fills in program, section and routing, saves it, and returns
	 * the new id. The steps run in this order so that the settings and stage status are final
	 * before anything is saved. The request's id decides the follow-up and event steps.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSReadmissionServiceRequest wsReadmissionServiceRequest) {
		ReadmissionServiceRequest readmissionServiceRequest = mapper.map(wsReadmissionServiceRequest, ReadmissionServiceRequest.class);
		
		//getting the student id from the requester
		Long studentId = readmissionServiceRequest.getRequester().getId();
		
		//getting the person holding the external system ref one
		Person person = personService.findPersonByUserId(studentId);
		Long personId =  person.getId();
		
		// The prefix prefers the person's external reference and falls back to the user's code,
		// e.g. an empty external reference with user code "S42" gives prefix "S42".
		String SUNumberPrefix = null; // Default prefix if all are null
		
		if (personId != null) {
		    String SUNumber = person.getExternalSysRefOne();
		    User user = userService.getUserCodeByPersonId(personId);

		    if (SUNumber != null && !SUNumber.isEmpty()) {
		        SUNumberPrefix = SUNumber;
		    } else {
		        String studentCode = user.getCode();
		        SUNumberPrefix = studentCode;
		    }
		}
		
		// Sets the back-reference first, because the code below reads and writes program, section
		// and requester through getDetail().getServiceRequest().
		readmissionServiceRequest.getDetail().setServiceRequest(readmissionServiceRequest);

		Long settingId = readmissionServiceRequest.getServiceRequestSetting().getId();
		// Settings are reloaded by id; the posted settings are only used below as a fallback for a
		// missing assignee or approver.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);
		
		Long programid = null;
		Long sectionId = null;
		
		// These ids are read from the web payload rather than the mapped entity.
		Long reqRaisedprogramId = wsReadmissionServiceRequest.getDetail().getReqRaisedProgramId();
		Long reqRaisedSectionId = wsReadmissionServiceRequest.getDetail().getReqRaisedSectionId();
		
		// Both ids must be present to use them. If either is missing, the student's current
		// program and section are looked up instead, and programid and sectionId stay null on this
		// branch.
		if(reqRaisedprogramId != null && reqRaisedSectionId != null) {
			Program program = new Program();
			program.setId(reqRaisedprogramId);
			readmissionServiceRequest.getDetail().getServiceRequest().setProgram(program);
			Section section = new Section();
			section.setId(reqRaisedSectionId);
			readmissionServiceRequest.getDetail().getServiceRequest().setSection(section);
		}else {
			List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(readmissionServiceRequest.getDetail().getServiceRequest().getRequester().getId());
			if (programAndSectionMap != null) {
				// Each row overwrites the previous values, so with several rows the last row's
				// program and section win; a row with a missing key sets that id to null.
				for(Map programAndSection : programAndSectionMap) {
					programid = (Long) programAndSection.get("programId");
					sectionId = (Long) programAndSection.get("sectionId"); 
				}
				if(programid != null) {
					Program program = new Program();
					program.setId(programid);
					readmissionServiceRequest.getDetail().getServiceRequest().setProgram(program);
				}
				if(sectionId != null) {
					Section section = new Section();
					section.setId(sectionId);
					readmissionServiceRequest.getDetail().getServiceRequest().setSection(section);
				}		 
			}
		}

		// Routing is only filled in when there is no default assignee, or when there is no
		// approver and auto-approve is not TRUE. A null IsAutoApprove counts as not auto-approve.
		if(serviceRequestSetting.getDefaultAssignee() == null || (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
			if(readmissionServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting.setDefaultAssignee(readmissionServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if(serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if(readmissionServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
					serviceRequestSetting.setDefaultApprover(readmissionServiceRequest.getServiceRequestSetting().getDefaultApprover());
				}
			}
			if(programid != null || reqRaisedprogramId != null) {
				// The looked-up program id is preferred; the requester-supplied id is used only
				// when the lookup branch produced none.
				WSProgramGroupAngularPortal programGroup = programService.getProgramGroupForServiceRequest(programid != null ? programid : reqRaisedprogramId);
				if(programGroup != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
					// Program-level settings look the config up by program id, otherwise by the
					// program group's id; the unused key is passed as null.
					if(serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()) {
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),null, programid != null ? programid : reqRaisedprogramId);
					}else {
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),programGroup.getId(), null);
					}
					// Each config overwrites approver and assignee, so with several entries the
					// last one iterated wins. An empty result stops creation with a validation
					// error before anything is saved.
					if(srProgGrpGnfg.size() > 0) {
						for(ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg){
							serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
							serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
						}
						serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
					}else {
						throw new AcademiaApplicationException("Default assignee is not added for student's program group in service request settings", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}
		}
		
		// Establishing bidirectional relationship for child entities - ReadmissionRequestParentDetail and ReadmissionRequestChildDetail(parent and child relationship)
		if (CollectionUtils.isNotEmpty(readmissionServiceRequest.getDetail().getReadmissionRequestParentDetail())) {
			// Parents point to the detail and children to their parent, so the whole tree carries
			// its owning references when it is saved.
			for (ReadmissionRequestParentDetail readmissionRequestParentDetail : readmissionServiceRequest.getDetail().getReadmissionRequestParentDetail()) {
				readmissionRequestParentDetail.setReadmissionRequestDetail(readmissionServiceRequest.getDetail());
				if (CollectionUtils.isNotEmpty(readmissionRequestParentDetail.getReadmissionRequestChildDetail())) {
					for (ReadmissionRequestChildDetail readmissionRequestChildDetail : readmissionRequestParentDetail.getReadmissionRequestChildDetail()) {
						readmissionRequestChildDetail.setReadmissionRequestParentDetail(readmissionRequestParentDetail);
					}
				}
			}
		}
		// The request now carries the loaded settings with any overrides applied. The stage status
		// is derived from these settings, which is why this call follows them.
		readmissionServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		readmissionServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp());
		populateServiceRequestStageStatus(serviceRequestSetting, readmissionServiceRequest);

		// Prefix voluntary document names with the student's number
		Set<WSDocument> voluntaryDocs = wsReadmissionServiceRequest.getVoluntaryDocuments();
		if (voluntaryDocs != null) {
			for (WSDocument doc : voluntaryDocs) {
				String name = doc.getName();
				if (name != null && !name.isEmpty()) {
					// Adds the prefix only once, e.g. prefix "S42" turns "form.pdf" into
					// "S42-form.pdf" but leaves "S42-form.pdf" as it is. Null or empty names are
					// skipped.
					if (!name.startsWith(SUNumberPrefix + "-")) {
						name = SUNumberPrefix + "-" + name;
					}
					doc.setName(name);
				}
			}
		}
		// Runs after renaming and receives the same payload object, so it sees the prefixed names.
		populateDocumentToSave(wsReadmissionServiceRequest, readmissionServiceRequest);
		Long serviceRequestId = readmissionServiceRequestService.createForReadmission(readmissionServiceRequest,serviceRequestSetting);
		// Drafts for this student are deleted only after the create call has returned.
		if(studentId != null) {
			readmissionRequestDetailTemporaryService.deleteTemporaryDataByStudentId(studentId);
		}
		// With auto follow-up on, a first follow-up is recorded at once. It is built from id-only
		// stub objects, with today as both planned and actual date.
		if (serviceRequestSetting.getIsAutoFollowUp() != null && serviceRequestSetting.getIsAutoFollowUp()) {
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();
			Staff staff = staffService.findById(userId);
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			FollowupDetail followUpDetail = new FollowupDetail();
			ServiceRequest serviceRequest = new ServiceRequest();
			Staff user = new Staff();
			Staff defaultAssignee = new Staff();
			Staff defaultApprover = new Staff();
			// The stubs are final locals changed inside the lambda, because a lambda may only
			// capture effectively final variables. Each config overwrites them, so the last one
			// iterated wins. When the caller is not a staff member, the assignee and user come
			// from the config; otherwise the assignee is the caller's user id.
			Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting.getServiceRequestProgramGroupConfig();
			serviceRequestProgramGroupConfig.stream().forEach(srpg ->{
				if(srpg.getDefaultApprover() != null) {
				Staff defaultApprovers = srpg.getDefaultApprover();
				defaultApprover.setId(defaultApprovers.getId());
				defaultApprover.setCode(defaultApprovers.getCode());
				}
				Staff defaultAssignees = srpg.getDefaultAssignee();
				if(staff == null && defaultAssignees != null) {
					user.setId(defaultAssignees.getId());
					defaultAssignee.setId(defaultAssignees.getId());
					defaultAssignee.setCode(defaultAssignees.getCode());
				}else {
					defaultAssignee.setId(userId);
				}
			});
			academyLocation.setId(academyLocationId);
			// A caller who is staff is always recorded as the follow-up's user, whatever the loop
			// set.
			if(staff != null) {
				user.setId(userId);
			}
			serviceRequest.setId(serviceRequestId);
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
			// Saved as SUBMITTED, and the setting's auto-approve flag is passed through.
			serviceRequestService.saveFollowUpDetails(followUpDetail, ServiceRequestStatusEnum.SUBMITTED.getId() , serviceRequestSetting.getIsAutoApprove());
		}
		
		// The execution event fires only when the id is positive, auto-approve and auto-assignee
		// are both TRUE, and the request already holds an execution detail with a positive id. A
		// null flag counts as false.
		if(serviceRequestId != null && serviceRequestId > 0 && ( (serviceRequestSetting.getIsAutoApprove() != null && serviceRequestSetting.getIsAutoApprove().equals(true)) && (serviceRequestSetting.getIsAutoAssignee() != null && serviceRequestSetting.getIsAutoAssignee().equals(true)) && (readmissionServiceRequest.getExecutionDetail() != null && readmissionServiceRequest.getExecutionDetail().getId() != null && readmissionServiceRequest.getExecutionDetail().getId() > 0))) {
				Object[] contextData = new Object[]{readmissionServiceRequest.getExecutionDetail().getId()};
				userTriggeredEventProcessorService.processEvent("READMISSION_SERVICE_REQUEST_EXECUTION", contextData);
		}
		return serviceRequestId;
	}

	@GET
	@Path("/findByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSReadmissionServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
		// Loads the request and fills in the same missing routing as create, using the program's
		// stored group. No error is raised when the config is empty. The adjusted settings only
		// shape the returned copy.
		ReadmissionServiceRequest readmissionServiceRequest = readmissionServiceRequestService.findByRequestId(requestId);
		ServiceRequestSetting serviceRequestSetting = readmissionServiceRequest.getServiceRequestSetting();
		// programid stays null when the request has no program, and then the program-group step is
		// skipped.
		Long programid = readmissionServiceRequest.getDetail().getServiceRequest().getProgram() != null ? readmissionServiceRequest.getDetail().getServiceRequest().getProgram().getId() : null;
		if(serviceRequestSetting.getDefaultAssignee() == null || (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
			if(readmissionServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting.setDefaultAssignee(readmissionServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if(serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if(readmissionServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
					serviceRequestSetting.setDefaultApprover(readmissionServiceRequest.getServiceRequestSetting().getDefaultApprover());
				}
			}
			if(programid != null) {
				Program program = programService.findProgramGroupByProrgam(programid);
				if(program.getProgramGroup() != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg =  null;
					if(serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()) {
						// Program-level settings query by the program's id, other settings by its
						// group's id, the same as during creation.
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId()); 					}else {
							srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
					}
					if(srProgGrpGnfg.size() > 0) {
						for(ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg){
							serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
							serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
						}
						serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
					}
				}
			}
		}
		readmissionServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		WSReadmissionServiceRequest wsReadmissionServiceRequest = mapper.map(readmissionServiceRequest, WSReadmissionServiceRequest.class);
		// Documents are copied onto the response first; the set from populateMandatoryDocument
		// then replaces the response's documents.
		populateDocuments(readmissionServiceRequest, wsReadmissionServiceRequest);
		Set<WSExtendedDocument> wsDocumentTypes = populateMandatoryDocument(readmissionServiceRequest.getDocuments());
		wsReadmissionServiceRequest.setDocuments(wsDocumentTypes);
		return wsReadmissionServiceRequest;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSReadmissionRequestDetail wsReadmissionRequestDetail) {
		// Update logic is handled entirely by the service.
		return readmissionServiceRequestService.updateRequestDetails(wsReadmissionRequestDetail);
	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		// Saves the execution detail, links it to each selected outcome, and returns the saved id.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		// The outcome ids are converted to a Long array; Arrays.asList gives a fixed-size list
		// that is only iterated here.
		List<Long> readmissionOutcomeIdList = Arrays.asList(DAOUtil.toLongArray(wsExecutionDetail.getReadmissionOutcomeIds()));
		Long id = readmissionServiceRequestService.saveExecutionDetails(executionDetail);
		List<ExecutionDetailReadmissionOutcome> executionDetailReadmissionOutcomeList = new ArrayList<ExecutionDetailReadmissionOutcome>();
		// The saved id is set before the links are built, so every link refers to the stored
		// execution detail.
		executionDetail.setId(id);
		// One link row per outcome id, each holding an id-only outcome stub; a repeated id
		// produces a repeated link.
		for(Long readmissionOutcomeId : readmissionOutcomeIdList) {
			ExecutionDetailReadmissionOutcome executionDetailReadmissionOutcome = new ExecutionDetailReadmissionOutcome();
			ReadmissionOutcomeCSM readmissionOutcomeCSM = new ReadmissionOutcomeCSM();
			readmissionOutcomeCSM.setId(readmissionOutcomeId);
			executionDetailReadmissionOutcome.setExecutionDetail(executionDetail);
			executionDetailReadmissionOutcome.setReadmissionOutcomeCSM(readmissionOutcomeCSM);
			executionDetailReadmissionOutcomeList.add(executionDetailReadmissionOutcome);
		}
		executionDetailReadmissionOutcomeService.createAll(executionDetailReadmissionOutcomeList);
		// The execution event runs only after the links are stored and only for a positive id.
		if(id != null && id > 0) {
			Object[] contextData = new Object[]{id};
			userTriggeredEventProcessorService.processEvent("READMISSION_SERVICE_REQUEST_EXECUTION", contextData);
		}
		return id;
	}
	
	@POST
	@Path("/saveReadmissionTempData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveReadmissionTempData(WSReadmissionRequestDetailTemporary wSReadmissionRequestDetailTemporary) {
		// Saves a draft of the readmission detail. Any existing draft for the same admission is
		// replaced, not merged, and the new draft's id is returned.
		ReadmissionRequestDetailTemporary readmissionRequestDetailTemporary = mapper.map(wSReadmissionRequestDetailTemporary, ReadmissionRequestDetailTemporary.class);
		
		if (CollectionUtils.isNotEmpty(readmissionRequestDetailTemporary.getReadmissionRequestParentDetail())) {
			for (ReadmissionRequestParentDetailTemp readmissionRequestParentDetailTemp : readmissionRequestDetailTemporary.getReadmissionRequestParentDetail()) {
				
				// Set the value to null if reasonId value is null or 0
				if(readmissionRequestParentDetailTemp.getReadmissionReason() != null && (readmissionRequestParentDetailTemp.getReadmissionReason().getId() == null || readmissionRequestParentDetailTemp.getReadmissionReason().getId() == 0) ) {
					readmissionRequestParentDetailTemp.setReadmissionReason(null);
				}
				
				// Set the value to null if draftReferenceId(Parent level draft Id) value is null or 0
				if(readmissionRequestParentDetailTemp.getReadmissionRequestDetailTempId() != null && (readmissionRequestParentDetailTemp.getReadmissionRequestDetailTempId().getId() == null || readmissionRequestParentDetailTemp.getReadmissionRequestDetailTempId().getId() == 0 )) {
					readmissionRequestParentDetailTemp.setReadmissionRequestDetailTempId(null);
				}
				
				// The parent is always linked to the draft being saved, whatever the incoming
				// reference held.
				readmissionRequestParentDetailTemp.setReadmissionRequestDetailTempId(readmissionRequestDetailTemporary);
				
				if (CollectionUtils.isNotEmpty(readmissionRequestParentDetailTemp.getReadmissionRequestChildDetail())) {
					for (ReadmissionRequestChildDetailTemp readmissionRequestChildDetailTemp : readmissionRequestParentDetailTemp.getReadmissionRequestChildDetail()) {
						// A child reason with id null or 0 is removed. Otherwise a nested parent
						// reason with id null or 0 is cleared, and the child reason itself is
						// kept.
						if (readmissionRequestChildDetailTemp.getReadmissionReasonChild() != null && (readmissionRequestChildDetailTemp.getReadmissionReasonChild().getId() == null || readmissionRequestChildDetailTemp.getReadmissionReasonChild().getId() == 0)) {
							readmissionRequestChildDetailTemp.setReadmissionReasonChild(null);
						}else if(readmissionRequestChildDetailTemp.getReadmissionReasonChild() != null && readmissionRequestChildDetailTemp.getReadmissionReasonChild().getReadmissionReason() != null &&(readmissionRequestChildDetailTemp.getReadmissionReasonChild().getReadmissionReason().getId() == null || readmissionRequestChildDetailTemp.getReadmissionReasonChild().getReadmissionReason().getId() == 0)) {
							readmissionRequestChildDetailTemp.getReadmissionReasonChild().setReadmissionReason(null);
						}
						// Children point back to their parent so the draft tree saves with its
						// links.
						readmissionRequestChildDetailTemp.setReadmissionRequestParentDetail(readmissionRequestParentDetailTemp);
					}
				}
			}
		}
		// The existing draft is looked up by admission id but deleted by student id, so every
		// draft of that student is removed before the new one is created.
		ReadmissionRequestDetailTemporary isDataAvailable = readmissionRequestDetailTemporaryService.findByReadmissionRequestDetailTemporaryId(readmissionRequestDetailTemporary.getAdmissionId().getId());
		Long studentId = readmissionRequestDetailTemporary.getStudentId().getId();
		if(isDataAvailable != null) {
			readmissionRequestDetailTemporaryService.deleteTemporaryDataByStudentId(studentId);
		}
		return readmissionRequestDetailTemporaryService.createForTemporaryReadmission(readmissionRequestDetailTemporary);
	}
	
	@POST
	@Path("/updateReadmissionTempData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateReadmissionTempData(WSReadmissionRequestDetailTemporary wSReadmissionRequestDetailTemporary) {
		return readmissionServiceRequestService.updateReadmissionTempData(wSReadmissionRequestDetailTemporary);
	}
	
	@GET
	@Path("/findByReadmissionRequestDetailTemporaryId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSReadmissionRequestDetailTemporary findByReadmissionRequestDetailTemporaryId(@QueryParam("admissionId") Long admissionId) {
		// Returns null rather than an empty object when no draft exists for the admission.
		ReadmissionRequestDetailTemporary readmissionRequestDetailTemporary = readmissionRequestDetailTemporaryService.findByReadmissionRequestDetailTemporaryId(admissionId);
		WSReadmissionRequestDetailTemporary wSReadmissionRequestDetailTemporary = new WSReadmissionRequestDetailTemporary();
		if(readmissionRequestDetailTemporary != null) {
			wSReadmissionRequestDetailTemporary = mapper.map(readmissionRequestDetailTemporary, WSReadmissionRequestDetailTemporary.class);
			return wSReadmissionRequestDetailTemporary;
		}
		return null;
	}
	
	@GET
	@Path("/findIsDraftedByAdmissionId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findIsDraftedByAdmissionId(@QueryParam("admissionId") Long admissionId) {
		// Returns the service's answer to whether a draft exists for the admission.
		return readmissionRequestDetailTemporaryService.findIsDraftedByAdmissionId(admissionId);
	}
	
}
