/*
 * Exposes JSON endpoints for exam-leave service requests: create one, fetch one by request id, and
 * save execution details. Every endpoint requires the COREERP authority. Incoming web entities
 * become persistence entities through the shared Dozer mapper, get linked and enriched by helpers
 * inherited from BaseServiceRequestResource, and then go to ExamLeaveServiceRequestService, whose
 * Long result is returned. Reads run the other way: the service loads the entity, Dozer maps it to
 * the web type, and the inherited document helper completes it.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.servicerequest.WSExamLeaveServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ExamLeaveServiceRequestService;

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
@Path("/examLeaveServiceRequestResource")
public class ExamLeaveServiceRequestResource extends BaseServiceRequestResource {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamLeaveServiceRequestService examLeaveServiceRequestService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(final WSExamLeaveServiceRequest wsExamLeaveServiceRequest) {
		// The mapped payload gives a detail with no parent link.
		ExamLeaveServiceRequest examLeaveServiceRequest = mapper.map(wsExamLeaveServiceRequest,
				ExamLeaveServiceRequest.class);
		ExamLeaveRequestDetail examLeaveRequestDetail = examLeaveServiceRequest.getDetail();
		if (examLeaveRequestDetail != null) {
			// Set the detail's back-reference to the request it belongs to. A request sent without
			// a detail skips this step.
			examLeaveRequestDetail.setServiceRequest(examLeaveServiceRequest);
		}
		// Only the setting id is taken from the payload. A payload with no setting fails here with
		// a NullPointerException.
		Long settingId = examLeaveServiceRequest.getServiceRequestSetting().getId();
		// The setting reloaded here, not the mapped one, drives both stage-status population and
		// create.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);
		populateServiceRequestStageStatus(serviceRequestSetting, examLeaveServiceRequest);
		// Takes the raw payload as well as the mapped entity, so it has to run after mapping.
		populateDocumentToSave(wsExamLeaveServiceRequest, examLeaveServiceRequest);
		return examLeaveServiceRequestService.create(examLeaveServiceRequest, serviceRequestSetting);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExamLeaveServiceRequest findByRequestId(@QueryParam("requestId") final Long id) {
		ExamLeaveServiceRequest examLeaveServiceRequest = examLeaveServiceRequestService.findByRequestId(id);
		WSExamLeaveServiceRequest wsExamLeaveServiceRequest = mapper.map(examLeaveServiceRequest,
				WSExamLeaveServiceRequest.class);
		// Runs after mapping so the inherited helper has both the loaded entity and the web entity
		// that is returned.
		populateDocuments(examLeaveServiceRequest, wsExamLeaveServiceRequest);
		return wsExamLeaveServiceRequest;
	}
	
	
	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(final WSExecutionDetail wsExecutionDetail) { 
		// Unlike save, this maps and persists directly, without loading a setting or setting a
		// stage status.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		return examLeaveServiceRequestService.saveExecutionDetails(executionDetail);
	}
	

}
