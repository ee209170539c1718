/*
 * Exposes REST endpoints for revaluation exam paper service requests, each requiring the COREERP
 * authority. Incoming JSON web entities are converted to server entities with the Dozer mapper and
 * handed to the revaluation service. Results go back out through the same mapper. Saving a request
 * also links its detail back to the request and loads the stored service request setting, which is
 * used to fill in the request's stage and status before it is created.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSRevaluationExamPaperServiceRequest;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.RevaluationExamPaperRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.RevaluationExamPaperServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.RevaluationExamPaperServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;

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
@Path("/revaluationExamPaperServiceRequestResource")
public class RevaluationExamPaperServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ServiceRequestSettingService serviceRequestSettingService;
	
	@Autowired
	private RevaluationExamPaperServiceRequestService revaluationExamPaperServiceRequestService;

	/**
	 * Saves a new request. The detail has to point back at its owning request before creation, so
	 * the two are persisted as one linked pair.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSRevaluationExamPaperServiceRequest wsRevaluationExamPaperServiceRequest){

		RevaluationExamPaperServiceRequest revaluationExamPaperServiceRequest = mapper.map(wsRevaluationExamPaperServiceRequest,RevaluationExamPaperServiceRequest.class);
		RevaluationExamPaperRequestDetail revaluationExamPaperRequestDetail = revaluationExamPaperServiceRequest.getDetail();
		// A request without a detail is still accepted; only the back-reference step is skipped.
		if(revaluationExamPaperRequestDetail!=null){
			revaluationExamPaperRequestDetail.setServiceRequest(revaluationExamPaperServiceRequest);
		}
		// Only the setting id sent by the client is used. The full setting is reloaded through the
		// setting service, so stage and status come from the stored setting rather than from
		// whatever other setting fields the client sent.
		Long settingId = revaluationExamPaperServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);
		populateServiceRequestStageStatus(serviceRequestSetting,revaluationExamPaperServiceRequest);
		// The Long returned to the caller is whatever the service's create call returns.
		return this.revaluationExamPaperServiceRequestService.create(revaluationExamPaperServiceRequest);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSRevaluationExamPaperServiceRequest findByRequestId(@QueryParam("requestId") Long id){
		RevaluationExamPaperServiceRequest revaluationExamPaperServiceRequest =  this.revaluationExamPaperServiceRequestService.findByRequestId(id);
		return this.mapper.map(revaluationExamPaperServiceRequest,WSRevaluationExamPaperServiceRequest.class);
	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail){
		// Execution details are mapped as they are and saved through the revaluation service, not
		// through the shared base service.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail,ExecutionDetail.class);
		return revaluationExamPaperServiceRequestService.saveExecutionDetails(executionDetail);
	}
}
