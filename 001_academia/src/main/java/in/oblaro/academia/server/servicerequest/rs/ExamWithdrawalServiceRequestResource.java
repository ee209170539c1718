/*
 * Handles exam-withdrawal service requests over JSON, with every endpoint restricted to the
 * COREERP authority. save maps the payload to an entity with Dozer, links the withdrawal detail
 * back to its request and reloads the service request setting by id. It then fills stage status
 * and documents with helpers inherited from BaseServiceRequestResource before
 * ExamWithdrawalServiceRequestService creates the record. findByRequestId loads an entity by
 * request id, maps it back to the web type and adds its documents. saveExecutionDetails maps and
 * stores execution details directly.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.servicerequest.WSExamWithdrawalServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ExamWithdrawalServiceRequestService;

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
@Path("/examWithdrawalServiceRequestResource")
public class ExamWithdrawalServiceRequestResource extends BaseServiceRequestResource {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamWithdrawalServiceRequestService examWithdrawalServiceRequestService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSExamWithdrawalServiceRequest wsExamWithdrawalServiceRequest) {
		ExamWithdrawalServiceRequest examWithdrawalServiceRequest = mapper.map(wsExamWithdrawalServiceRequest,
				ExamWithdrawalServiceRequest.class);
		// Mapping leaves the detail without a reference to its parent. A missing detail simply
		// skips the link.
		ExamWithdrawalRequestDetail examWithdrawalRequestDetail = examWithdrawalServiceRequest.getDetail();
		if (examWithdrawalRequestDetail != null) {
			examWithdrawalRequestDetail.setServiceRequest(examWithdrawalServiceRequest);
		}
		// The payload must carry a setting with an id, or this line throws a NullPointerException.
		Long settingId = examWithdrawalServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);
		// Stage status comes from the reloaded setting, not from the payload's copy.
		populateServiceRequestStageStatus(serviceRequestSetting, examWithdrawalServiceRequest);
		// Needs both the raw payload and the mapped entity, so it comes after mapping and linking.
		populateDocumentToSave(wsExamWithdrawalServiceRequest, examWithdrawalServiceRequest);
		return examWithdrawalServiceRequestService.create(examWithdrawalServiceRequest, serviceRequestSetting);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExamWithdrawalServiceRequest findByRequestId(@QueryParam("requestId") final Long id) {
		ExamWithdrawalServiceRequest examWithdrawalServiceRequest = examWithdrawalServiceRequestService
				.findByRequestId(id);
		WSExamWithdrawalServiceRequest wsExamWithdrawalServiceRequest = mapper.map(examWithdrawalServiceRequest,
				WSExamWithdrawalServiceRequest.class);
		// Documents are added only after Dozer has produced the web entity they are written into.
		populateDocuments(examWithdrawalServiceRequest, wsExamWithdrawalServiceRequest);
		return wsExamWithdrawalServiceRequest;
	}
	
	
	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(final WSExecutionDetail wsExecutionDetail) { 
		// Maps and saves directly, with no setting lookup or stage-status step.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		return examWithdrawalServiceRequestService.saveExecutionDetails(executionDetail);
	} 

}
