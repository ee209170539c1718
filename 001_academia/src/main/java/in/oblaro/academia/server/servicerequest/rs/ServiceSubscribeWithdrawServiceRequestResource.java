/*
 * Handles service requests to subscribe to or withdraw from a service: saving a request, reading
 * one back, and recording its execution details, each requiring the COREERP authority. Save and
 * read both resolve the approver and assignee. When the setting lacks an assignee, or lacks an
 * approver without auto-approval, the values come from the request's own setting and then from
 * program or program group configurations of the requester's programs. Save also stamps the
 * requester's current program, section, admission and batch onto the request. Inherited helpers
 * fill stage status and documents before create and copy documents back after a read.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceSubscribeWithdrawServiceRequest;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceSubscribeWithdrawServiceRequest;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceSubscribeWithdrawServiceRequestService;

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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/serviceSubscribeWithdrawServiceRequest")
public class ServiceSubscribeWithdrawServiceRequestResource extends BaseServiceRequestResource{

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ServiceSubscribeWithdrawServiceRequestService serviceSubscribeWithdrawServiceRequestService;

	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private StudentService studentService;

	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	public Long save(WSServiceSubscribeWithdrawServiceRequest wsServiceSubscribeWithdrawServiceRequest) {
		ServiceSubscribeWithdrawServiceRequest serviceSubscribeWithdrawServiceRequest = mapper.map(wsServiceSubscribeWithdrawServiceRequest, ServiceSubscribeWithdrawServiceRequest.class);
		// Points the detail back at its parent request. Later reads through
		// getDetail().getServiceRequest() depend on this link to reach the requester and to set
		// program, section, admission and batch on the request itself.
		serviceSubscribeWithdrawServiceRequest.getDetail().setServiceRequest(serviceSubscribeWithdrawServiceRequest);

		Long settingId =  serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getId();
		// The setting is reloaded by id rather than taken from the payload. The payload's own
		// assignee and approver act only as fallbacks below.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);
		
		Long studentId = serviceSubscribeWithdrawServiceRequest.getDetail().getServiceRequest().getRequester().getId();
		List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
		if(programAndSectionMap != null) {
			Long programid = null;
			Long sectionId = null;
			Long admissionId = null;
			Long batchId = null;
			// Only the last row's values are kept: with rows for programs 3 and 5, programid ends
			// as 5. A key missing from that row leaves the matching field unset on the request.
			for(Map programAndSection : programAndSectionMap) {
				programid = (Long) programAndSection.get("programId");
				sectionId = (Long) programAndSection.get("sectionId");
				admissionId = (Long) programAndSection.get("admissionId");
				batchId = (Long) programAndSection.get("batchId");
			}
			// Program, section, admission and batch are attached as bare objects carrying nothing
			// but an id.
			if(programid != null) {
				Program program = new Program();
				program.setId(programid);
				serviceSubscribeWithdrawServiceRequest.getDetail().getServiceRequest().setProgram(program);
			}
			if(sectionId != null) {
				Section section = new Section();
				section.setId(sectionId);
				serviceSubscribeWithdrawServiceRequest.getDetail().getServiceRequest().setSection(section);
			}
			if(admissionId != null) {
				Admission admission = new Admission();
				admission.setId(admissionId);
				serviceSubscribeWithdrawServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
			}
			if(batchId != null) {
				Batch batch = new Batch();
				batch.setId(batchId);
				serviceSubscribeWithdrawServiceRequest.getDetail().getServiceRequest().setBatch(batch);
			}
		}

		// Resolution runs only when the assignee is missing, or when the approver is missing while
		// isAutoApprove is not TRUE; a null isAutoApprove counts as not auto-approve. Later steps
		// overwrite earlier ones, so program group configurations take precedence over the
		// payload's setting.
		if(serviceRequestSetting.getDefaultAssignee() == null || (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
			if(serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting.setDefaultAssignee(serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if(serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if(serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
					serviceRequestSetting.setDefaultApprover(serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getDefaultApprover());
				}
			}
			if (serviceSubscribeWithdrawServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				// Checks each program batch student of the requester; programs without a program
				// group are skipped.
				List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findByStudentId(serviceSubscribeWithdrawServiceRequest.getDetail().getServiceRequest().getRequester().getId(), null, true);
				for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
					Program program = programBatchStudent.getBatch().getProgram();
					if(program != null && program.getProgramGroup() != null ) {
						Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
						// A TRUE isProgramLevel looks configurations up by program id. Anything
						// else, null included, looks them up by program group id.
						if(serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()) {
							srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
						}else {
							srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
						}
						if(srProgGrpGnfg.size() > 0) {
							// With several configurations, or several programs, the last one
							// iterated sets approver and assignee. The set is attached to the
							// setting only when it is non-empty.
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
							serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
						}
					}	
				}
			}
		}

		// Stage status is filled after approver and assignee are settled, since it receives the
		// resolved setting.
		populateServiceRequestStageStatus(serviceRequestSetting, serviceSubscribeWithdrawServiceRequest);
		populateDocumentToSave(wsServiceSubscribeWithdrawServiceRequest, serviceSubscribeWithdrawServiceRequest);
		return serviceSubscribeWithdrawServiceRequestService.create(serviceSubscribeWithdrawServiceRequest, serviceRequestSetting);
	}

	@GET
	@Path("/findById")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	public WSServiceSubscribeWithdrawServiceRequest findByRequestId(@QueryParam("requestId") Long id) {

		ServiceSubscribeWithdrawServiceRequest serviceSubscribeWithdrawServiceRequest = serviceSubscribeWithdrawServiceRequestService.findByRequestId(id);
		// Unlike save, the setting is the instance attached to the loaded request, so the changes
		// below alter that instance before it is mapped into the response.
		ServiceRequestSetting serviceRequestSetting = serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting();
		if(serviceRequestSetting.getDefaultAssignee() == null || (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
			if(serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting.setDefaultAssignee(serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if(serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if(serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
					serviceRequestSetting.setDefaultApprover(serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getDefaultApprover());
				}
			}
			if (serviceSubscribeWithdrawServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findByStudentId(serviceSubscribeWithdrawServiceRequest.getDetail().getServiceRequest().getRequester().getId(), null, true);
				for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
					Program program = programBatchStudent.getBatch().getProgram();
					if(program != null && program.getProgramGroup() != null ) {
						Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
						// Same lookup rule as in save, but here the configuration set is attached
						// to the setting even when it is empty.
						if(serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()) {
							 srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
								if(srProgGrpGnfg.size() > 0) {
									for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
										serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
										serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
									}
								}
						}else {
							 srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
							 if(srProgGrpGnfg.size() > 0) {
								 for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
									 // On the program group path, each configuration's program
									 // group details lose their principal before mapping, so the
									 // response carries no principal there.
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
			serviceSubscribeWithdrawServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}
		// Mapping happens only after resolution, so the response shows the effective approver and
		// assignee rather than the stored ones.
		WSServiceSubscribeWithdrawServiceRequest wsServiceSubscribeWithdrawServiceRequest = mapper.map(serviceSubscribeWithdrawServiceRequest, WSServiceSubscribeWithdrawServiceRequest.class);
		populateDocuments(serviceSubscribeWithdrawServiceRequest, wsServiceSubscribeWithdrawServiceRequest);

		return wsServiceSubscribeWithdrawServiceRequest;
	}


	@POST
	@Path("/saveExecutionDetails")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		// A missing execution date defaults to the current server time; a supplied date is kept
		// unchanged.
		if (executionDetail.getExecutionDate() == null) {
			executionDetail.setExecutionDate(new Date());
		}
		return serviceSubscribeWithdrawServiceRequestService.saveExecutionDetails(executionDetail);
	}
}
