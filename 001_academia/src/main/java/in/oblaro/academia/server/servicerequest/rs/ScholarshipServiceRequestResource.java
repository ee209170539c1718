/*
 * Handles scholarship service requests over REST, with every endpoint requiring the COREERP
 * authority. Saving maps the web request to an entity and fills default dates. It runs the
 * scholarship applicability rule, attaches the student's current program and section, and works
 * out the default assignee and approver from the stored setting, the request and any program or
 * program-group configuration. The resolved setting is then passed with the request to the
 * scholarship service's create. Fetching by id repeats the assignee and approver resolution for
 * the response and fills in a fallback scholarship amount. Saving an approval that carries an
 * award date first rewrites the scholarship detail, then records the approval.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.servicerequest.ApprovalDetailModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSScholarshipServiceRequest;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.rules.ScholarshipApplicabilityRule;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ScholarshipServiceRequestService;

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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/scholarshipServiceRequest")
public class ScholarshipServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private ScholarshipServiceRequestService scholarshipServiceRequestService;
	
	@Autowired
	private ScholarshipApplicabilityRule scholarshipApplicabilityRule;
	
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private StudentService studentService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveScholarshipRequestDetails(WSScholarshipServiceRequest wsScholarshipServiceRequest) throws ValidationException {
		// The mapper instance and the setting and service-request services used in this class are
		// inherited from BaseServiceRequestResource.
		ScholarshipServiceRequest scholarshipServiceRequest = mapper.map(wsScholarshipServiceRequest, ScholarshipServiceRequest.class);
		scholarshipServiceRequest.getDetail().setScholarshipAmount(wsScholarshipServiceRequest.getDetail().getScholarshipAmount());
		scholarshipServiceRequest.getDetail().setAdmission(populateAdmission(wsScholarshipServiceRequest));
		// Each missing date becomes the current time. The validFrom check has no braces around it
		// and runs whether or not an award date was supplied.
		if(wsScholarshipServiceRequest.getDetail().getAwardDate()==null)
			scholarshipServiceRequest.getDetail().setAwardDate(new Date());
			if(wsScholarshipServiceRequest.getDetail().getValidFrom()==null)
				scholarshipServiceRequest.getDetail().setValidFrom(new Date());
		if(wsScholarshipServiceRequest.getDetail().getAppliedOn()==null)
			scholarshipServiceRequest.getDetail().setAppliedOn(new Date());
		if(wsScholarshipServiceRequest.getDetail().getValidUpto()==null)
			scholarshipServiceRequest.getDetail().setValidUpto(new Date());
		ScholarshipRequestDetail scholarshipRequestDetail = scholarshipServiceRequest.getDetail();
		// This back-reference must be set before the requester lookup below, which reads the
		// requester through detail.getServiceRequest().
		if(scholarshipRequestDetail!=null){
			scholarshipRequestDetail.setServiceRequest(scholarshipServiceRequest);
		}

		// APPLICABILITY CHECK
		scholarshipApplicabilityRule.checkApplicabiltyRule(wsScholarshipServiceRequest.getAdmissionId(), scholarshipRequestDetail.getScholarship().getId());

		Long settingId = scholarshipServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);

		Long studentId=scholarshipServiceRequest.getDetail().getServiceRequest().getRequester().getId();
		List<Map> programAndSectionMap=studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
		if(programAndSectionMap!=null){
			Long programid=null;
			Long sectionId=null;
			// Only the last row's values survive. For rows {programId 4, sectionId 9} and
			// {programId 7, sectionId null}, program 7 is set and no section is set. An empty list
			// leaves both ids null, so neither is attached.
			for(Map programAndSection:programAndSectionMap){
				programid=(Long)programAndSection.get("programId");
				sectionId=(Long)programAndSection.get("sectionId");
			}
			if(programid!=null){

				// Only the id is set, giving a reference object that points at an existing
				// program.
				Program program=new Program();
				program.setId(programid);
				scholarshipServiceRequest.getDetail().getServiceRequest().setProgram(program);
						
			}
			if(sectionId!=null){
				Section section=new Section();
				section.setId(sectionId);
				scholarshipServiceRequest.getDetail().getServiceRequest().setSection(section);
						
			}
		}
		// Resolution runs when there is no assignee, or when there is no approver and auto-approve
		// is not explicitly TRUE. A null isAutoApprove counts as false. For example, an assignee
		// is present, the approver is null and auto-approve is TRUE: the whole block is skipped.
		if(serviceRequestSetting.getDefaultAssignee()==null || (serviceRequestSetting.getDefaultApprover()==null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))){
			// Values supplied on the incoming request's setting fill gaps in the stored setting.
			// They are copied onto the loaded setting object, which is later passed to create.
			if(scholarshipServiceRequest.getServiceRequestSetting().getDefaultAssignee()!=null){
				serviceRequestSetting.setDefaultAssignee(scholarshipServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
					
			if(serviceRequestSetting.getDefaultApprover()==null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())){
				if(scholarshipServiceRequest.getServiceRequestSetting().getDefaultApprover()!=null){
					serviceRequestSetting.setDefaultApprover(scholarshipServiceRequest.getServiceRequestSetting().getDefaultApprover());
				}
			}
			// If the admission has no associated program, no program-group lookup happens and only
			// the request-supplied values from above apply.
			Long programId=admissionService.findAssociatedProgram(scholarshipRequestDetail.getAdmission().getId());
			if(programId!=null){
				Program program=programService.findProgramGroupByProrgam(programId);
				// Having a program but no program group stops the save with a validation-coded
				// application exception.
				if(program.getProgramGroup()==null){
					
					throw new AcademiaApplicationException("Default assignee is not added for student's program group in service request settings",ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				
				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg=null;
				// A program-level setting queries configurations by program id with a null group.
				// Otherwise it queries by program group id with a null program. A null
				// isProgramLevel takes the group branch.
				if(serviceRequestSetting.getIsProgramLevel()!=null && serviceRequestSetting.getIsProgramLevel())
					srProgGrpGnfg= srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),null,program.getId());	
				else
					srProgGrpGnfg= srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),program.getProgramGroup().getId(),null);
						
				if(srProgGrpGnfg.size()>0){
					// Each configuration overwrites both the approver and the assignee, including
					// with nulls. The last one the set yields wins, and it replaces any
					// request-supplied values copied above.
					for(ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig:srProgGrpGnfg){
						serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
						serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
					}
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}
			
		}
		
	
		// Called only after the assignee and approver are final, so it receives the resolved
		// setting.
		populateServiceRequestStageStatus(serviceRequestSetting, scholarshipServiceRequest);
		populateDocumentToSave(wsScholarshipServiceRequest, scholarshipServiceRequest);
		return this.scholarshipServiceRequestService.create(scholarshipServiceRequest, serviceRequestSetting);
	}

	/**
	 * Builds an admission that carries only the id from the web request. A null admissionId gives
	 * an admission with a null id.
	 */
	private Admission populateAdmission(WSScholarshipServiceRequest wsScholarshipServiceRequest) {
		Admission admission = new Admission();
		admission.setId(wsScholarshipServiceRequest.getAdmissionId());
		return admission;
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSScholarshipServiceRequest findByRequestId(@QueryParam("requestId") Long id){
		ScholarshipServiceRequest scholarshipServiceRequest =  this.scholarshipServiceRequestService.findByRequestId(id);
		ServiceRequestSetting serviceRequestSetting=scholarshipServiceRequest.getServiceRequestSetting();
		
		if(serviceRequestSetting.getDefaultAssignee()==null || (serviceRequestSetting.getDefaultApprover()==null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))){
					
			Long programId=admissionService.findAssociatedProgram(scholarshipServiceRequest.getDetail().getAdmission().getId());
			if(programId!=null){
				Program program=programService.findProgramGroupByProrgam(programId);
				if(program.getProgramGroup()!=null){
					
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg=null;
					if(serviceRequestSetting.getIsProgramLevel()!=null && serviceRequestSetting.getIsProgramLevel()){
						srProgGrpGnfg= srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),null,program.getId());	
						if(srProgGrpGnfg.size()>0){
							for(ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig:srProgGrpGnfg){
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					}
					else{
							srProgGrpGnfg=srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),program.getProgramGroup().getId(),null);
							if(srProgGrpGnfg.size()>0){
							for(ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig:srProgGrpGnfg){
								// Only in the group-level branch, each configuration's program
								// group details lose their principal before mapping, so the
								// response carries none for them.
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					}
					// The configuration set is attached even when the query found nothing.
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}
			scholarshipServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}
		WSScholarshipServiceRequest wsScholarshipServiceRequest = this.mapper.map(scholarshipServiceRequest, WSScholarshipServiceRequest.class);
		// When the detail has no amount of its own, the scholarship's amount is reported. For
		// example, a null detail amount with a scholarship amount of 5000 returns 5000.
		wsScholarshipServiceRequest.getDetail().setScholarshipAmount(scholarshipServiceRequest.getDetail().getScholarshipAmount() != null
				? scholarshipServiceRequest.getDetail().getScholarshipAmount() : scholarshipServiceRequest.getDetail().getScholarship().getAmount());
		populateDocuments(scholarshipServiceRequest, wsScholarshipServiceRequest);
		return wsScholarshipServiceRequest;
	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail){
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail,ExecutionDetail.class);
		return scholarshipServiceRequestService.saveExecutionDetails(executionDetail);
	}
	
	@Override
	@POST
	@Path("/saveApprovalDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveApprovalDetails(ApprovalDetailModel approvalDetailModel){
		ApprovalDetail approvalDetail = mapper.map(approvalDetailModel.getApprovalDetail(),ApprovalDetail.class);
		ServiceRequestSetting serviceRequestSetting = mapper.map(approvalDetailModel.getServiceRequestSetting(), ServiceRequestSetting.class);
		approvalDetail.setWhetherLatest(true);
		if(approvalDetailModel.getApprovalDetail().getScholarshipAwardDate()!=null) {
			ScholarshipServiceRequest scholarshipServiceRequest = populateScholarshipRequestDetail(approvalDetailModel);
			scholarshipServiceRequestService.update(scholarshipServiceRequest);
		}
		return serviceRequestService.saveApprovalDetails(approvalDetail, serviceRequestSetting);
	}

	/**
	 * Reloads the request by the approval's service request id and overwrites its detail. Each of
	 * the award, valid-from and valid-upto dates falls back to the current time when absent. The
	 * approved amount is copied even when null. An existing applied-on date is kept.
	 */
	private ScholarshipServiceRequest populateScholarshipRequestDetail(ApprovalDetailModel approvalDetailModel) {
		ScholarshipServiceRequest scholarshipServiceRequest=scholarshipServiceRequestService.findByRequestId(approvalDetailModel.getApprovalDetail().getServiceRequestId());
		ScholarshipRequestDetail detail=scholarshipServiceRequest.getDetail();
		if(approvalDetailModel.getApprovalDetail().getScholarshipAwardDate()==null)
			detail.setAwardDate(new Date());
		else
			detail.setAwardDate(approvalDetailModel.getApprovalDetail().getScholarshipAwardDate());
		detail.setScholarshipAmount(approvalDetailModel.getApprovalDetail().getApprovedScholarshipAmount());
		if(approvalDetailModel.getApprovalDetail().getScholarshipValidFrom()==null)
			detail.setValidFrom(new Date());
		else
			detail.setValidFrom(approvalDetailModel.getApprovalDetail().getScholarshipValidFrom());
		if(approvalDetailModel.getApprovalDetail().getScholarshipValidUpto()==null)
			detail.setValidUpto(new Date());
		else
			detail.setValidUpto(approvalDetailModel.getApprovalDetail().getScholarshipValidUpto());
		if(detail.getAppliedOn()==null)
			detail.setAppliedOn(new Date());
		scholarshipServiceRequest.setDetail(detail);
		return scholarshipServiceRequest;
	}
}
