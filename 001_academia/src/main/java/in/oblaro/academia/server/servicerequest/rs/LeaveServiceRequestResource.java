/*
 * Exposes REST endpoints under /leaveServiceRequest to create a leave service request, read one
 * back and record its execution, each requiring the COREERP authority. Creation maps the JSON
 * payload to entities and stamps the student's current program and section on the request. It then
 * resolves a default assignee and approver by layering the stored setting, the client's setting
 * and per-program or per-program-group configs. Finally it hands request and setting to the leave
 * service and fires notification events. Reading repeats a similar resolution on the loaded
 * setting before mapping back to the web shape and attaching documents.
 */
package in.oblaro.academia.server.servicerequest.rs;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSCertificateExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSLeaveServiceRequest;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.LeaveExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.RequestHandoverMode;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.LeaveServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;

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

@Component
@Path("/leaveServiceRequest")
public class LeaveServiceRequestResource extends BaseServiceRequestResource{	

	@Autowired
	private DozerBeanMapper mapper;	
	@Autowired
	private ServiceRequestSettingService serviceRequestSettingService;
	@Autowired
	private LeaveServiceRequestService leaveServiceRequestService;
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private StudentService studentService;
	/**
	 * Package-private, unlike the other injected fields; receives named events whose context is a
	 * one-element array holding the service request id.
	 */
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
	@POST
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSLeaveServiceRequest wsLeaveServiceRequest) {
		// Dozer builds the entity graph from the payload; the detail's back-reference is then set
		// by hand so later lookups through getDetail().getServiceRequest() reach this same
		// request.
		LeaveServiceRequest leaveServiceRequest = mapper.map(wsLeaveServiceRequest, LeaveServiceRequest.class);
		LeaveRequestDetail leaveRequestDetail = leaveServiceRequest.getDetail();		
		if (leaveRequestDetail != null) {
			leaveRequestDetail.setServiceRequest(leaveServiceRequest);
		}
		
		/**
		 * Setting default value from existing settings
		 */
		Long settingId = leaveServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);
		// The requester is reached through the back-link set above, so this step needs a non-null
		// detail and a requester carrying an id.
		Long studentId = leaveServiceRequest.getDetail().getServiceRequest().getRequester().getId();
		List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
		if(programAndSectionMap != null) { 
		Long programid = null;
		Long sectionId = null;
		// Each row overwrites the previous one, so only the last row's ids are used; e.g. rows
		// (program 5, section 2) then (program 7, section null) leave program 7 set and no
		// section.
		for (Map programAndSection : programAndSectionMap) {
			 programid = (Long) programAndSection.get("programId");
			 sectionId = (Long) programAndSection.get("sectionId");
		}
		if(programid != null) {
			// Only the id is filled in, so the request refers to the existing program by key
			// without carrying its other fields.
			Program program = new Program();
			program.setId(programid);
			leaveServiceRequest.getDetail().getServiceRequest().setProgram(program);
		}
		if(sectionId != null) {
			Section section = new Section();
			section.setId(sectionId);
			leaveServiceRequest.getDetail().getServiceRequest().setSection(section);
		}
		}
		// Fallback resolution runs only if the stored setting lacks an assignee, or lacks an
		// approver while auto-approve is off; Boolean.TRUE.equals treats a null auto-approve flag
		// as off.
		if(serviceRequestSetting.getDefaultAssignee() == null
				|| (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
			// Client-sent values fill gaps first, so they win over any config found below; the
			// client's assignee is taken only when it has an id, the approver only needs to be
			// non-null.
			if(serviceRequestSetting.getDefaultAssignee() == null && leaveServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null && leaveServiceRequest.getServiceRequestSetting().getDefaultAssignee().getId() != null)
			serviceRequestSetting.setDefaultAssignee(leaveServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			
			if(serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()) && leaveServiceRequest.getServiceRequestSetting().getDefaultApprover() != null)							
				serviceRequestSetting.setDefaultApprover(leaveServiceRequest.getServiceRequestSetting().getDefaultApprover());
			
			if(leaveServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				// Each of the requester's batch enrolments whose program belongs to a program
				// group can contribute configs.
				List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findByStudentId(leaveServiceRequest.getDetail().getServiceRequest().getRequester().getId(), null, true);
				for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
					Program program = programBatchStudent.getBatch().getProgram();
					if(program != null && program.getProgramGroup() != null) {
						Long programGroupId = program.getProgramGroup().getId();
						Long programId = program.getId();
						// The program-level flag picks the lookup key: with it set, program 7 in
						// group 3 queries (setting, null, 7); otherwise it queries (setting, 3,
						// null).
						if(serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()){
							programGroupId = null;
						} else {
							programId = null;
						}							
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), programGroupId, programId);				
					if(srProgGrpGnfg.size()>0 ) {
						// Values are written only into empty slots, so across all configs and
						// enrolments the first non-null approver and the first non-null assignee
						// are kept.
						for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
							if(serviceRequestSetting.getDefaultApprover() == null) {
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
							}
							if(serviceRequestSetting.getDefaultAssignee() == null && serviceRequestProgramGroupConfig.getDefaultAssignee() != null)
							serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
						}
						// The set is attached whenever non-empty, so with several enrolments the
						// last non-empty set found stays on the setting.
						serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
					}				
				}
				}
			}
		}
		// Stage status is populated only after defaults are resolved, so it receives the setting
		// with assignee and approver filled in; documents are prepared before create.
		populateServiceRequestStageStatus(serviceRequestSetting, leaveServiceRequest);
		populateDocumentToSave(wsLeaveServiceRequest, leaveServiceRequest);
		Long leaveId = leaveServiceRequestService.create(leaveServiceRequest, serviceRequestSetting);
		// The service request id is read after create and passed to two events, assignee creation
		// then leave intimation, sharing the same context array.
		if (leaveServiceRequest.getDetail() != null) {
			Long srId = leaveServiceRequest.getDetail().getServiceRequest().getId();
			Object[] contextData = new Object[1];
			contextData[0] = srId;
			userTriggerEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
			userTriggerEventProcessorService.processEvent("SR_LEAVE_INTIMATION", contextData);
		}
		return leaveId;
	}
	
	/**
	 * Returns the stored leave request in web shape, with default assignee and approver resolved
	 * for display and handover mode and documents filled in.
	 */
	@GET
	@Path("/findByRequestId")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSLeaveServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
		LeaveServiceRequest leaveServiceRequest = leaveServiceRequestService.findByRequestId(requestId);
		// This setting is the object held by the loaded request, so the request-level reads below
		// see the same instance being changed.
		ServiceRequestSetting serviceRequestSetting = leaveServiceRequest.getServiceRequestSetting();
		if (serviceRequestSetting.getDefaultAssignee() == null
				|| ((serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())))) {
			if(leaveServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null)
			serviceRequestSetting.setDefaultAssignee(leaveServiceRequest.getServiceRequestSetting().getDefaultAssignee());
					
			if(serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()) && leaveServiceRequest.getServiceRequestSetting().getDefaultApprover() != null)							
				serviceRequestSetting.setDefaultApprover(leaveServiceRequest.getServiceRequestSetting().getDefaultApprover());
	
			if(leaveServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findByStudentId(leaveServiceRequest.getDetail().getServiceRequest().getRequester().getId(), null, true);
				for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
					Program program = programBatchStudent.getBatch().getProgram();
					if(program!=null && program.getProgramGroup() != null) {				
					// Unlike save, each matching config overwrites the approver even with null, so
					// the last config read decides it; the assignee is overwritten whenever the
					// config has one.
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
			        if(leaveServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null && leaveServiceRequest.getServiceRequestSetting().getIsProgramLevel()) {
			        	// The program-level branch queries by program id alone and leaves the
			        	// config set unattached.
			        	srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
						if(!srProgGrpGnfg.isEmpty()) {						
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								if(serviceRequestProgramGroupConfig.getDefaultAssignee() != null)
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					} else {				
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
						if(!srProgGrpGnfg.isEmpty()) {						
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								// The principal on each config's program group details is cleared
								// before the set is attached, so the mapped response carries the
								// config without it.
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								if(serviceRequestProgramGroupConfig.getDefaultAssignee() != null)
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
							serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
						}
					}
				}
				}
			}
			leaveServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}
		
		WSLeaveServiceRequest wsLeaveServiceRequest = mapper.map(leaveServiceRequest, WSLeaveServiceRequest.class);
		// The detail is cast to the leave type; when present its handover mode must be non-null,
		// and the response gets a name-value holding only that mode's id.
		LeaveExecutionDetail executionDetail = (LeaveExecutionDetail) leaveServiceRequest.getExecutionDetail();
		if(executionDetail != null) {			
			WSNameValue handoverMode = new WSNameValue();
			handoverMode.setId(executionDetail.getHandoverMode().getId());
			wsLeaveServiceRequest.getExecutionDetail().setHandoverMode(handoverMode);
			}
		populateDocuments(leaveServiceRequest, wsLeaveServiceRequest);
		return wsLeaveServiceRequest;
	}
	
	/**
	 * Saves execution details for a leave request from a certificate-style payload and returns the
	 * saved id; the payload must carry a handover mode and the mapped detail a service request.
	 */
	@POST
	@Path("/saveExecutionDetails")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSCertificateExecutionDetail wsCertificateExecutionDetail) {		 
		LeaveExecutionDetail executionDetail = mapper.map(wsCertificateExecutionDetail, LeaveExecutionDetail.class);
		// The handover mode is replaced by a new object holding only the sent id, referring to an
		// existing mode by key.
		RequestHandoverMode requestHandoverMode = new RequestHandoverMode();
		requestHandoverMode.setId(wsCertificateExecutionDetail.getHandoverMode().getId());
		executionDetail.setHandoverMode(requestHandoverMode);
		// A missing execution date defaults to the server's current time at the call.
		if(wsCertificateExecutionDetail.getExecutionDate()==null) {
			executionDetail.setExecutionDate(new Date());
		}
		Long savedId = leaveServiceRequestService.saveExecutionDetails(executionDetail);
		// The status-change event fires after the save, with the service request id as its sole
		// context element.
		Object[] contextData=new Object[1];
		contextData[0]=executionDetail.getServiceRequest().getId();
		userTriggerEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
		return savedId;
	}
}
