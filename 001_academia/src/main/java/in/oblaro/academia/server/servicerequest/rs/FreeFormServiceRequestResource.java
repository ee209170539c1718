/*
 * Exposes REST endpoints under /freeFormServiceRequest. They create free-form service requests
 * (from a client payload in save, or from an AIM payload in makeServiceRequestFromAIM), return one
 * request with its approver and assignee resolved, record execution details, and query request
 * lists and sports reports. Both create paths follow the same order: build the entity, resolve the
 * requester's program, section and program group, apply program-group configuration, fall back to
 * the default assignee, set stage and status, then create under a lock and fire events. The
 * settings entity loaded for each request is changed in memory with approver and assignee values
 * before it is handed to the create service. Event processing and a background completion event
 * follow a successful create or execution save.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.beans.ValidateServiceRequestModel;
import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseAngularPortal;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFeeHeadDetails;
import in.oblaro.academia.common.wsentity.servicerequest.WSAIMServiceRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSCreateServiceRequestFromAIM;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormBuzzSportsReport;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormSportsDetail;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.FeeAndToolsEventsService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestSportsDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestVoluntaryDocument;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestCategoryService;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * With Spring's default singleton scope and no scope declared here, one instance serves every
 * request, so the synchronized(this) blocks in save and makeServiceRequestFromAIM lock on the same
 * monitor and run their create calls one at a time across both endpoints.
 */
@Component
@Path("/freeFormServiceRequest")
public class FreeFormServiceRequestResource extends BaseServiceRequestResource {
	private Logger logger = LogManager.getLogger(getClass());
	/**
	 * Dozer mapper that converts between the WS payload classes and the persistence entities in
	 * both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private FreeFormServiceRequestService freeFormServiceRequestService;
	@Autowired
	private FreeFormServiceRequestSettingService formServiceRequestSettingService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private FreeFormRequestCategoryService freeFormRequestCategoryService;
	@Autowired
	private FeeHeadService feeHeadService;

	@Autowired
	private FeeAndToolsEventsService feeAndToolsEventsService;
	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Save the service request
	 * 
	 * @param wsFreeFormServiceRequest
	 * @return id returned by the create call
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public Long save(WSFreeFormServiceRequest wsFreeFormServiceRequest) {
		// The detail's back-reference is set so detail and request point at each other. Later
		// steps reach the request through getDetail().getServiceRequest(), which is this same
		// object. The payload must carry a detail and a service request setting with an id,
		// because both are dereferenced here without checks.
		FreeFormServiceRequest freeFormServiceRequest = mapper.map(wsFreeFormServiceRequest, FreeFormServiceRequest.class);
		freeFormServiceRequest.getDetail().setServiceRequest(freeFormServiceRequest);
		Long serviceRequestSettingId = freeFormServiceRequest.getServiceRequestSetting().getId();
		// Sports details are mapped one by one so each child points at this request's detail. When
		// the payload has none, the detail keeps whatever the mapper produced.
		if (wsFreeFormServiceRequest.getDetail().getSportsDetails()!= null) {
			Set<FreeFormRequestSportsDetail> sportsDetailsSet = new HashSet<>();
			for (WSFreeFormSportsDetail wsSportsDetail : wsFreeFormServiceRequest.getDetail().getSportsDetails()){
				FreeFormRequestSportsDetail sportsDetail = mapper.map(wsSportsDetail, FreeFormRequestSportsDetail.class);
				sportsDetail.setRequestDetail(freeFormServiceRequest.getDetail());
				sportsDetailsSet.add(sportsDetail);
			}
			freeFormServiceRequest.getDetail().setSportsDetails(sportsDetailsSet);
		}
		// The loaded setting is dereferenced below without a null check, so the setting id in the
		// payload must match a stored setting.
		FreeFormServiceRequestSetting freeFormServiceRequestSetting = formServiceRequestSettingService.findByServiceRequestSettingId(serviceRequestSettingId);
		Long programGroupId = null;
		Long reqRaisedProgramGroupId = wsFreeFormServiceRequest.getDetail().getReqRaisedProgramGroupId();
		Long reqRaisedProgramId = wsFreeFormServiceRequest.getDetail().getReqRaisedProgramId();
		Long reqRaisedSectionId = wsFreeFormServiceRequest.getDetail().getReqRaisedSectionId();;
		
		 // Explicit ids are used only when all three are present, and they become id-only stubs.
		 // For example, program 12, section 3 and group 7 are taken as given. If any one is
		 // missing, all three are looked up from the requester's current enrolment instead.
		 if (reqRaisedProgramId != null && reqRaisedSectionId != null &&  reqRaisedProgramGroupId != null) {
			Program program = new Program();
			program.setId(reqRaisedProgramId);
			freeFormServiceRequest.getDetail().getServiceRequest().setProgram(program);
			Section section = new Section();
			section.setId(reqRaisedSectionId);
			freeFormServiceRequest.getDetail().getServiceRequest().setSection(section);
			programGroupId = reqRaisedProgramGroupId;
		} else {
			// The requester id is used as a student id. Every row of the lookup overwrites the
			// three values, so the last row wins. An empty or null result leaves program and
			// section unset and programGroupId null.
			Long studentId = freeFormServiceRequest.getDetail().getServiceRequest().getRequester().getId();
			List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(studentId);
			if (programAndSectionMap != null) {
				Long programid = null;
				Long sectionId = null;
				for (Map programAndSection : programAndSectionMap) {
					programid = (Long)programAndSection.get("programId");
					sectionId = (Long)programAndSection.get("sectionId");
					programGroupId = (Long)programAndSection.get("programGroupId");
				}
				if (programid != null) {
					Program program = new Program();
					program.setId(programid);
					freeFormServiceRequest.getDetail().getServiceRequest().setProgram(program);
				}
				if (sectionId != null) {
					Section section = new Section();
					section.setId(sectionId);
					freeFormServiceRequest.getDetail().getServiceRequest().setSection(section);
				}
			}
		}
		// This runs before the default-assignee fallback, so an assignee taken from program-group
		// configuration takes precedence over the setting's default. It does nothing when the
		// loaded setting already has a default assignee.
		setServiceRequestProgramGroupConfiguration(freeFormServiceRequestSetting, freeFormServiceRequest,programGroupId);
		// The default assignee is applied only when auto-assign is explicitly false and no
		// assignee has been set yet. A null flag skips the fallback entirely.
		if (freeFormServiceRequestSetting.getIsAutoAssignee() != null)
			if (! freeFormServiceRequestSetting.getIsAutoAssignee())
				if (freeFormServiceRequest.getAssignee()== null)
					freeFormServiceRequest.setAssignee(freeFormServiceRequestSetting.getDefaultAssignee());
		
		// The stage and status set here are overridden below whenever an assignee exists, because
		// the assignee check runs afterwards.
		populateServiceRequestStageStatus(freeFormServiceRequestSetting, freeFormServiceRequest);
		// Document data save
		populateDocumentToSave(wsFreeFormServiceRequest, freeFormServiceRequest);
		
		// Any assignee, whether from the payload, the program-group config or the default, forces
		// the INITIATED stage and ASSIGNED status. The status is an id-only stub.
		if (freeFormServiceRequest.getAssignee() != null) {
			RequestStatus requestStatus = new RequestStatus();
			requestStatus.setId(ServiceRequestStatusEnum.ASSIGNED.getId());
			freeFormServiceRequest.setServiceRequestStage(ServiceRequestStage.INITIATED);
			freeFormServiceRequest.setRequestStatus(requestStatus);
		}
		Long id = 0l;
		// The lock serializes creation with the AIM endpoint's creation on the same monitor.
		synchronized (this) {
			id = freeFormServiceRequestService.create(freeFormServiceRequest,  freeFormServiceRequestSetting);
		}

		// The completion event is fired only after a positive id, with both auto-approve and
		// auto-assign true, and only for the FREE_FORM discriminator. It runs on its own thread,
		// so the response does not wait for it and an exception there never reaches the caller.
		if(id > 0  && freeFormServiceRequestSetting.getIsAutoApprove() != null &&  freeFormServiceRequestSetting.getIsAutoApprove()){
			if(freeFormServiceRequestSetting.getIsAutoAssignee() != null &&  freeFormServiceRequestSetting.getIsAutoAssignee() && "FREE_FORM".equals(freeFormServiceRequest.getDecriminatorValue())){
				new Thread(() ->  feeAndToolsEventsService.serviceRequestEvent(freeFormServiceRequest.getRequestId(),
						"SERVICE_REQUEST_COMPLETED", "SERVICE REQUEST COMPLETED")).start();
			}
		}
		
		// The setting's type string is compared case-insensitively. The id is read through the
		// detail's back-reference after create, so it is whatever id create left on the entity.
		if("Buzz Sports Club Membership Request".equalsIgnoreCase(freeFormServiceRequestSetting.getServiceRequestType())) {
			 Long srId = freeFormServiceRequest.getDetail().getServiceRequest().getId();
			 Object [] contextData = {srId};
			 userTriggeredEventProcessorService.processEvent("BUZZ_SPORTS_MEMBERSHIP_REQ", contextData);
		}
		return id;
	}

	@GET
	@Path("/findByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFreeFormServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
		// The course lookup has its own null guard, so a missing request safely falls through to
		// the null return below.
		FreeFormServiceRequest freeFormServiceRequest = freeFormServiceRequestService.findByRequestId(requestId);
		WSCourseAngularPortal courseModel = null;
		Long batchId = null;
		if (freeFormServiceRequest != null && freeFormServiceRequest.getDetail() != null && freeFormServiceRequest.getDetail().getOfferedModule() != null) { 
			courseModel = courseService.getCourseDetailsByCourseId(freeFormServiceRequest.getDetail().getOfferedModule());
		}
		
		if (freeFormServiceRequest == null) {
			return null;
		}
		// Because && binds tighter than ||, the block runs when the default assignee is missing,
		// or when the approver is missing and auto-approve is not TRUE. For example, with an
		// assignee set, no approver and auto-approve null it runs; with auto-approve true instead
		// it is skipped.
		FreeFormServiceRequestSetting serviceRequestSetting = freeFormServiceRequest.getServiceRequestSetting();
		if (serviceRequestSetting.getDefaultAssignee() == null ||  serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())){
			if(freeFormServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting.setDefaultAssignee(freeFormServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if(serviceRequestSetting.getDefaultApprover() == null &&  !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()) && freeFormServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
				serviceRequestSetting.setDefaultApprover(freeFormServiceRequest.getServiceRequestSetting().getDefaultApprover());
			}
		    if (freeFormServiceRequest.getDetail() != null && freeFormServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
		    	
		    	// batchId is the batch of the first enrolment whose program id equals the
		    	// request's program id, or null if none match. For example, with enrolments in
		    	// programs 5 and 9 and a request for program 9, it takes the program-9 batch.
		    	List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findByStudentId(freeFormServiceRequest.getDetail().getServiceRequest().getRequester().getId(), null, true);
		    	batchId = programBatchStudents.stream().filter(record ->record.getBatch().getProgram().getId().equals(freeFormServiceRequest.getProgram().getId())).findFirst().map(record -> record.getBatch().getId()).orElse(null);

		    	// Each matching config overwrites the setting's approver and assignee, and each
		    	// enrolment with a program group replaces the attached config set. The last config
		    	// of the last such enrolment therefore decides the values returned. Set iteration
		    	// order is not fixed.
		    	for (ProgramBatchStudent programBatchStudent : programBatchStudents){
		    		Program program = programBatchStudent.getBatch().getProgram();
					if (program != null && program.getProgramGroup() != null) {
						Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
						if (freeFormServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null && freeFormServiceRequest.getServiceRequestSetting().getIsProgramLevel()) {//program level
							srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
							if (srProgGrpGnfg.size() > 0) {
								for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig: srProgGrpGnfg) {
									serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
									serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
								}
							}
						} else {//Program Group Level
							srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
							if (srProgGrpGnfg.size() > 0) {
								for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig: srProgGrpGnfg) {
									// The principal is cleared on the loaded config so that it is
									// not carried into the mapped response.
									serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
									serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
									serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
								}
							}
						}
						serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
					}
				}
			}
		    freeFormServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}

		// Mapping happens after the setting was changed, so the response carries the resolved
		// approver, assignee and config set.
		WSFreeFormServiceRequest wsFreeFormServiceRequest = mapper.map(freeFormServiceRequest, WSFreeFormServiceRequest.class); 
		
		if (courseModel != null && wsFreeFormServiceRequest.getDetail()!= null) {
			// Builds a display label as course code, a slash, then course name, for example
			// "CS101/Algorithms".
			wsFreeFormServiceRequest.getDetail().setOfferModuleName(courseModel.getCourseCode()+ "/" +courseModel.getCourseName());
		}

		if (freeFormServiceRequest.getDetail() != null && freeFormServiceRequest.getDetail().getFreeFormRequestCategory() != null && freeFormServiceRequest.getDetail().getFreeFormRequestCategory().getValue() != null) {
			WSFreeFormRequestDetail ws = wsFreeFormServiceRequest.getDetail();
			ws.setFreeFormRequestCategoryName(freeFormServiceRequest.getDetail().getFreeFormRequestCategory().getValue());
		}
		if (freeFormServiceRequest.getDetail() != null && freeFormServiceRequest.getDetail().getFreeFormRequestType() != null && freeFormServiceRequest.getDetail().getFreeFormRequestType().getValue() != null) {
			WSFreeFormRequestDetail ws = wsFreeFormServiceRequest.getDetail();
			ws.setFreeFormRequestTypeName(freeFormServiceRequest.getDetail().getFreeFormRequestType().getValue());
		}

		// Documents without an id are still returned, only without an encrypted id. Clients refer
		// to documents by the encrypted form.
		Set<WSDocument> voluntaryDocuments = new HashSet<>();
			// Encrypting Voluntary document IDs
			for (ServiceRequestVoluntaryDocument volDocuments : freeFormServiceRequest.getVoluntaryDocuments()) {
				WSDocument ws = mapper.map(volDocuments.getDocument(), WSDocument.class);
				if (null != ws.getId()) {
					ws.setEncryptedDocId(DAOUtil.encryptData(ws.getId()));
				}
				voluntaryDocuments.add(ws);
			}
		wsFreeFormServiceRequest.setVoluntaryDocuments(voluntaryDocuments);
		// batchId stays null when the resolution block was skipped or no enrolment matched the
		// request's program.
		wsFreeFormServiceRequest.getDetail().setBatchId(batchId);
		return wsFreeFormServiceRequest;
	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		// A missing execution date defaults to the current time.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		if (executionDetail.getExecutionDate()==null) {
			executionDetail.setExecutionDate(new Date());
		}
		Long id = freeFormServiceRequestService.saveExecutionDetails(executionDetail);
		Object [] contextData = {id};
		// The approval event is raised only when the save returned a positive id.
		if (id != null && id > 0) {
			userTriggeredEventProcessorService.processEvent("FREE_FORM_SERVICE_REQUEST_APPROVAL", contextData);
		}
		
		logger.info("starting point "+contextData);
		// The request is reloaded by the id in the payload to read its discriminator and request
		// id. The status-change event below fires whatever the save returned.
		FreeFormServiceRequest freeFormServiceRequest = freeFormServiceRequestService.findById(executionDetail.getServiceRequest().getId());
		Object [] contextDatas = {executionDetail.getServiceRequest().getId()};
		userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextDatas);
		// Same background completion event as in save, gated on a positive id and the FREE_FORM
		// discriminator, but with no auto-approve or auto-assign check.
		if (id != null && id > 0 && "FREE_FORM".equals(freeFormServiceRequest.getDecriminatorValue())){
			new Thread(() ->  feeAndToolsEventsService.serviceRequestEvent(freeFormServiceRequest.getRequestId(),
					"SERVICE_REQUEST_COMPLETED", "SERVICE REQUEST COMPLETED")).start();
		}
		return id;
	}

	/**
	 * All work happens only when the loaded setting has no default assignee. Defaults on the
	 * request's own setting reference are copied in first. In the AIM path that reference is a
	 * fresh object given only an id. Program-group configs then override them whenever the
	 * requester is known.
	 */
	private void setServiceRequestProgramGroupConfiguration(FreeFormServiceRequestSetting freeFormServiceRequestSetting, FreeFormServiceRequest freeFormServiceRequest, Long programGroupId) {
		Staff defaultAssignee = freeFormServiceRequest.getServiceRequestSetting().getDefaultAssignee();
		Staff defaultApprover = freeFormServiceRequest.getServiceRequestSetting().getDefaultApprover();
		if (freeFormServiceRequestSetting.getDefaultAssignee() == null){
			if (freeFormServiceRequestSetting.getIsAutoAssignee() == Boolean.FALSE && defaultAssignee != null) {
				freeFormServiceRequestSetting.setDefaultAssignee(defaultAssignee);
			}
			if(freeFormServiceRequestSetting.getDefaultApprover() == null &&  freeFormServiceRequestSetting.getIsAutoApprove() == Boolean.FALSE && defaultApprover != null) {
				freeFormServiceRequestSetting.setDefaultApprover(defaultApprover);
			}
			if (freeFormServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				// Every config overwrites the setting's approver and assignee, so the last one
				// iterated wins. The request's assignee takes the first non-null assignee found.
				// For example, with configs A (staff s1) and B (s2), the setting ends with the
				// later one's values and the request keeps the earlier one's.
				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = getServiceRequestPGConfig(freeFormServiceRequestSetting, freeFormServiceRequest, programGroupId);
				for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig: srProgGrpGnfg) {
					freeFormServiceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
					freeFormServiceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
					if(freeFormServiceRequest.getAssignee()== null)
						freeFormServiceRequest.setAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
				}
				// The found set, possibly empty, is attached to the setting and passed on to the
				// create service.
				freeFormServiceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
			}
		}
	}



	/**
	 * A program-level setting is looked up by program id, and one with no program on the request
	 * yields an empty set, which leaves the defaults in place. Any other setting is looked up by
	 * program group id, which may be null.
	 */
	private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(FreeFormServiceRequestSetting freeFormServiceRequestSetting, FreeFormServiceRequest freeFormServiceRequest, Long programGroupId) {
		if (freeFormServiceRequestSetting.getIsProgramLevel() != null && freeFormServiceRequestSetting.getIsProgramLevel() != Boolean.FALSE) {//program level
			if (freeFormServiceRequest.getProgram() == null) {
				return new HashSet<>();
			}
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(freeFormServiceRequestSetting.getId(), null, freeFormServiceRequest.getProgram().getId());
		} 
		return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(freeFormServiceRequestSetting.getId(), programGroupId, null);
	}
	
	
	@POST
	@Path("/makeServiceRequestFromAIM")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response makeServiceRequestFromAIM(WSCreateServiceRequestFromAIM wsCreateServiceRequestFromAIM) {
		// serializeNulls makes null fields appear in the JSON response instead of being dropped.
		Gson gsonForResponse =  new GsonBuilder().serializeNulls().create();
		ValidateServiceRequestModel validateService = feeAndToolsEventsService.validateServiceRequest(wsCreateServiceRequestFromAIM);
		// Only a validation code of 0 passes. A null validation result is rejected with a generic
		// message.
		if (validateService == null || !Integer.valueOf(0).equals(validateService.getValCode()) ) {
			throw new AcademiaApplicationException(validateService != null ? validateService.getValMessage() : "Service request validation failed", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		FreeFormServiceRequest freeFormServiceRequest = new FreeFormServiceRequest();
		// The requested fee amount is stored as the request's minimum amount.
		freeFormServiceRequest.setMinimumAmount(wsCreateServiceRequestFromAIM.getFeeAmount());
	
		Student student = studentService.findByStudentCode(wsCreateServiceRequestFromAIM.getStudentID());
		if (student == null) {
			throw new AcademiaApplicationException("Invalid Student Id. Please enter a valid Student Id", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The external reference must match only when the student has one stored. A student
		// without one accepts any value.
		if (student.getPerson().getExternalSysRefOne() != null && !student.getPerson().getExternalSysRefOne().equals(wsCreateServiceRequestFromAIM.getExternalReference1())) {
			throw new AcademiaApplicationException("Invalid external reference 1. Please enter a valid external reference 1", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The type is found by its type and category codes. A type without a category is rejected,
		// because the category id is needed for the setting lookup below.
		FreeFormRequestType freeFormRequestType = formServiceRequestSettingService.findRequestTypeByCode(wsCreateServiceRequestFromAIM.getRequestType(), wsCreateServiceRequestFromAIM.getRequestCategory());

		if (freeFormRequestType == null  || freeFormRequestType.getFreeFormRequestCategory() == null   ) {
			throw new AcademiaApplicationException("Invalid request category or type. Please enter a valid request category or type", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		FreeFormRequestDetail details = new FreeFormRequestDetail();
		details.setFreeFormRequestCategory(freeFormRequestType.getFreeFormRequestCategory());
		details.setFreeFormRequestType(freeFormRequestType);
		details.setServiceRequest(freeFormServiceRequest);
		freeFormServiceRequest.setDetail(details);

		User enterdBy = new User();
		enterdBy.setId(1L);
		freeFormServiceRequest.setEnteredBy(enterdBy);

		// Formatting then parsing with a day-only pattern truncates the current time to midnight
		// in the default time zone, so 14:35 on a day becomes 00:00 of that day. A parse failure
		// is logged and leaves the request date unset.
		DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		try {
			freeFormServiceRequest.setRequestDate(formatter.parse(formatter.format(new Date())));
		} catch (ParseException e) {
			logger.error("Parse Exception : {} ", e);
		}

		freeFormServiceRequest.setRequester(student);
		freeFormServiceRequest.setRequesterType(RequesterType.ACADEMIC_ADMINISTRATOR);

		// Same last-row-wins enrolment lookup as in save, used to set program and section and to
		// choose the program group.
		List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(student.getId());
		Long programGroupId = null;
		if(programAndSectionMap != null) {
			Long programid = null;
			Long sectionId = null;
			for(Map<?,?> programAndSection : programAndSectionMap) {
				programid = (Long) programAndSection.get("programId");
				sectionId = (Long) programAndSection.get("sectionId");
				programGroupId = (Long) programAndSection.get("programGroupId");
			}
			if(programid != null) {
				Program program = new Program();
				program.setId(programid);
				freeFormServiceRequest.getDetail().getServiceRequest().setProgram(program);
			}
			if(sectionId != null) {
				Section section = new Section();
				section.setId(sectionId);
				freeFormServiceRequest.getDetail().getServiceRequest().setSection(section);
			}
		}
		
		Long academyLocationId = null;
		ReceiptHeader receiptHeader1 = null;
		// A supplied receipt must first exist for the student and then appear in the pending
		// lookup. Each step has its own error message. The academy location is taken from that
		// receipt.
		if (student.getId() != null && StringUtils.isNotEmpty(wsCreateServiceRequestFromAIM.getReceiptNo()) ) {
			receiptHeader1 =  receiptHeaderService.findByStudentIdAndReceiptNo(student.getId(), wsCreateServiceRequestFromAIM.getReceiptNo() );
			if (receiptHeader1 == null) {
				throw new AcademiaApplicationException("Receipt number does not match", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			receiptHeader1 =  receiptHeaderService.findByStudentIdAndPendingReceiptNo(student.getId(), wsCreateServiceRequestFromAIM.getReceiptNo());
			if (receiptHeader1 == null) {
				throw new AcademiaApplicationException("The receipt status should be Fully Pending or Partially Settled", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			academyLocationId = receiptHeader1.getAcademyLocation().getId();
		}
		// Without a receipt number, the academy location comes from the student's active
		// admission.
		if(student.getId() != null && StringUtils.isEmpty(wsCreateServiceRequestFromAIM.getReceiptNo())) {
			academyLocationId = admissionService.getActiveALByStudentId(student.getId());
		}	
		if(student.getId() != null && StringUtils.isEmpty(wsCreateServiceRequestFromAIM.getReceiptNo())) {
			academyLocationId = admissionService.getActiveALByStudentId(student.getId());
		}

		// The setting is chosen by category, type and academy location. A null id is replaced
		// before the lookup, and a missing setting ends in the validation error below.
		Long serviceRequestSettingId = srProgramGroupConfigService.findServiceRequestSettingId(freeFormRequestType.getFreeFormRequestCategory().getId(), freeFormRequestType.getId(),academyLocationId);
		FreeFormServiceRequestSetting freeFormServiceRequestSetting = formServiceRequestSettingService.findByServiceRequestSettingId(serviceRequestSettingId != null ? serviceRequestSettingId : -1);
		
		if (freeFormServiceRequestSetting == null) 
			throw new AcademiaApplicationException("Service request type enclosed in that category is not configured at academy location of receipt.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		
		ReceiptHeader receiptHeader = null;
		// Pay-as-you-go requests need a receipt, fetched again without the pending filter. Its
		// academy location must equal the setting's. Objects.equals lets two null ids compare
		// equal without throwing.
		if (freeFormServiceRequestSetting.getBillingPreference() != null && freeFormServiceRequestSetting.getBillingPreference() == BillingPreference.PAY_AS_YOU_GO) {
			if (wsCreateServiceRequestFromAIM.getReceiptNo() == null || wsCreateServiceRequestFromAIM.getReceiptNo().isEmpty()) {
				throw new AcademiaApplicationException("ReceiptNo is mandatory in pay as you go type of requests", ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else {
				receiptHeader = receiptHeaderService.findByStudentIdAndReceiptNo(student.getId(), wsCreateServiceRequestFromAIM.getReceiptNo());
				if (receiptHeader == null) {
					throw new AcademiaApplicationException("Invalid receipt no. Please enter a valid receipt no", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				if (!Objects.equals(receiptHeader.getAcademyLocation().getId(), freeFormServiceRequestSetting.getAcademyLocation().getId())) {
					throw new AcademiaApplicationException("Service Request Category is not configured for the "+receiptHeader.getAcademyLocation().getAcademyLocationName(), ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		// The cap is the summed fee-head amount of the setting's fee plan rule stage. For example,
		// with a minimum of 100, a cap of 500 and updates allowed, 50 and 600 are rejected and 300
		// passes. With updates not allowed, anything up to 500 passes. A null flag or a missing
		// amount skips both checks.
		WSFeeHeadDetails wsFeeHeadDetails = feeHeadService.findAllFeeHeadSumAmmountByFeePlanRuleId(freeFormServiceRequestSetting.getFeePlanRuleStage().getId());
		if (wsCreateServiceRequestFromAIM.getFeeAmount() != null) {
			if (Boolean.FALSE.equals(freeFormServiceRequestSetting.getIsAllowAmountUpdate()) && wsCreateServiceRequestFromAIM.getFeeAmount() > wsFeeHeadDetails.getFeeAmount()) {
				throw new AcademiaApplicationException("Fee amount should not more than "+wsFeeHeadDetails.getFeeAmount().toString(), ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			if (Boolean.TRUE.equals(freeFormServiceRequestSetting.getIsAllowAmountUpdate()) && (wsCreateServiceRequestFromAIM.getFeeAmount() < freeFormServiceRequestSetting.getMinimumAmount() || wsCreateServiceRequestFromAIM.getFeeAmount() > wsFeeHeadDetails.getFeeAmount())) {
				throw new AcademiaApplicationException("Fee amount should be between "+freeFormServiceRequestSetting.getMinimumAmount().toString()+" and "+wsFeeHeadDetails.getFeeAmount().toString(), ErrorCodeEnum.VALIDATION_EXCEPTION );
			}
		}
		// The request stores an id-only setting, while the fully loaded setting goes separately to
		// the helper and the create service.
		FreeFormServiceRequestSetting requestSetting = new FreeFormServiceRequestSetting();
		requestSetting .setId(serviceRequestSettingId);
		freeFormServiceRequest.setServiceRequestSetting(requestSetting );
		setServiceRequestProgramGroupConfiguration(freeFormServiceRequestSetting, freeFormServiceRequest,programGroupId);
		// Uses the same assignee fallback as save: only when auto-assign is explicitly false and
		// no assignee is set yet.
		if (Boolean.FALSE.equals(freeFormServiceRequestSetting.getIsAutoAssignee()))
			if (freeFormServiceRequest.getAssignee()== null)
				freeFormServiceRequest.setAssignee(freeFormServiceRequestSetting.getDefaultAssignee());
		
		populateServiceRequestStageStatus(freeFormServiceRequestSetting, freeFormServiceRequest);
		
		if (freeFormServiceRequest.getAssignee() != null) {
			RequestStatus requestStatus = new RequestStatus();
			requestStatus.setId(ServiceRequestStatusEnum.ASSIGNED.getId());
			freeFormServiceRequest.setServiceRequestStage(ServiceRequestStage.INITIATED);
			freeFormServiceRequest.setRequestStatus(requestStatus);
		}
		Long createdServiceRequestId = 0l;
		// Unlike save, the completion thread is started while the lock is still held. The lock is
		// held only while the thread is started, not while it runs.
		synchronized (this) {
			createdServiceRequestId = freeFormServiceRequestService.createFromAIM(freeFormServiceRequest, freeFormServiceRequestSetting, receiptHeader);
			if (createdServiceRequestId > 0  && Boolean.TRUE.equals(freeFormServiceRequestSetting.getIsAutoApprove())){
				if(Boolean.TRUE.equals(freeFormServiceRequestSetting.getIsAutoAssignee()) && "FREE_FORM".equals(freeFormServiceRequest.getDecriminatorValue())){
					new Thread(() ->  feeAndToolsEventsService.serviceRequestEvent(freeFormServiceRequest.getRequestId(),
							"SERVICE_REQUEST_COMPLETED", "SERVICE REQUEST COMPLETED")).start();
				}
			}
		}
		// On success the stored request is read back by student code and request id and returned
		// as JSON. Otherwise the method returns null.
		if (createdServiceRequestId > 0) {
			return Response.ok(gsonForResponse.toJson(freeFormServiceRequestService.findByRequestByCode(wsCreateServiceRequestFromAIM.getStudentID(), freeFormServiceRequest.getRequestId(), null))).build();
		}
		return null;
	}
	
	@GET
	@Path("/findByRequestByCode")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAIMServiceRequestDetail> findByRequestByCode(@QueryParam("studentID") String studentID
			,@QueryParam("requestID") String requestID
			,@QueryParam("requestCategory") String requestCategory){
		
		// Passes the three optional filters through unchanged.
		return freeFormServiceRequestService.findRequestForAIM(studentID, requestID, requestCategory);
		
	}
	
	/**
	 * Retrieves Buzz sports report data for the given academy locations,
	 * falling back to the logged-in academy location when none are given.
	 */
	@GET
	@Path("/findReportData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSFreeFormBuzzSportsReport> findReportData(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("studentID") String studentID
			,@QueryParam("requestID") String requestID
			,@QueryParam("requestType") String requestType
			,@QueryParam("studentName") String studentName
			,@QueryParam("genderId") Long genderId
			,@QueryParam("fromDate") DateParam fromDateParam
			,@QueryParam("toDate") DateParam toDateParam
			,@QueryParam("page") Long page
			,@QueryParam("limit") int limit
			,@QueryParam("sort") String sort){
        // Paging and sorting are built from the sort, page and limit values. limit is a primitive
        // int, so if the parameter is absent JAX-RS supplies 0.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        Date fromDate = null;
        Date toDate = null;
        if(fromDateParam != null) {
        	fromDate = fromDateParam.getDate();
        }
        
        if(toDateParam != null) {
        	toDate = toDateParam.getDate();
        }
        // A null or empty academyLocationIds falls back to the logged-in user's academy location,
        // so the report is never queried with an empty location list from that case.
        List<Long> academyLocationIdList = new ArrayList<>();
        if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if(academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		return freeFormServiceRequestService.getBuzzSportsReport(academyLocationIdList, requestType, requestID, 
				studentID, studentName, genderId, fromDate, toDate, dataListCriteria);
	}



}
