/*
 * Accepts a JSON exam-related service request from callers with the COREERP authority, maps it to
 * an entity with Dozer and saves it through ExamRelatedServiceRequestService. Before saving, when
 * the mapped service request setting has no default assignee, it loads the requester's program
 * batches. For each batch whose program belongs to a program group, it copies the default approver
 * and assignee from that group's configuration onto the setting. A program group with no
 * configuration rejects the whole request with a validation error. Unlike the sibling resources
 * shown here, it does not extend BaseServiceRequestResource and does not reload the setting by id.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamRelatedServiceRequest;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.servicerequest.entity.ExamRelatedServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ExamRelatedServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;

import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examRelatedServiceRequest")
public class ExamRelatedServiceRequestResource {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamRelatedServiceRequestService examRelatedServiceRequestService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSExamRelatedServiceRequest wsExamRelatedServiceRequest) {
		ExamRelatedServiceRequest examRelatedServiceRequest = mapper.map(wsExamRelatedServiceRequest,
				ExamRelatedServiceRequest.class);
		// This is the setting object mapped from the payload, so every change below travels with
		// the request into create.
		ServiceRequestSetting serviceRequestSetting = examRelatedServiceRequest.getServiceRequestSetting();
		// All approver and program-group resolution happens only when no default assignee was
		// sent. If one was sent, the request is saved as mapped.
		if (serviceRequestSetting.getDefaultAssignee() == null) {
			if (examRelatedServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting
						.setDefaultAssignee(examRelatedServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			// A null auto-approve flag counts as not auto-approved, so an approver is sought
			// unless the flag is explicitly TRUE.
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if (examRelatedServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
					serviceRequestSetting
							.setDefaultApprover(examRelatedServiceRequest.getServiceRequestSetting().getDefaultApprover());
				}
			}
			// Without a requester, no program-group lookup is done and the setting keeps whatever
			// it already holds.
			if (examRelatedServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findByStudentId(
						examRelatedServiceRequest.getDetail().getServiceRequest().getRequester().getId(), null, true);
				for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
					// Batches whose program or program group is missing are skipped without error.
					Program program = programBatchStudent.getBatch().getProgram();
					if (program != null && program.getProgramGroup() != null) {
						Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
								serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
						if (srProgGrpGnfg.size() > 0) {
							// Each config overwrites the approver and assignee in turn. With
							// several configs, the last one iterated wins; with several matching
							// batches, the last batch wins.
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
							// The whole matched config set is also attached to the setting.
							serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
						} else {
							// Thrown for the first grouped program with no config, which stops the
							// save before create is called.
							throw new AcademiaApplicationException(
									"Default assignee is not added for student's program group in service request settings",
									ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
				}
			}
		}
		// Saves with the setting as possibly updated above and returns the service's Long result.
		return examRelatedServiceRequestService.create(examRelatedServiceRequest);
	}

}
