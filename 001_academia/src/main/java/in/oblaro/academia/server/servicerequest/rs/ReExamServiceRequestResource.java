/*
 * Exposes REST endpoints under /reExamServiceRequestResource to create a re-exam service request,
 * fetch one by request id and record its execution, each requiring the COREERP authority. Creation
 * maps the payload and sets the detail's back-reference to its request. It then reloads the stored
 * setting by the id sent, prepares stage status and documents, and passes request and setting to
 * the re-exam service. Reading maps the stored entity back and adds its documents.
 */
package in.oblaro.academia.server.servicerequest.rs;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSReExamServiceRequest;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.ReExamRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ReExamServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ReExamServiceRequestService;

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
@Path("/reExamServiceRequestResource")
public class ReExamServiceRequestResource extends BaseServiceRequestResource{

	@Autowired
	private DozerBeanMapper mapper;	
	
	@Autowired
	private ReExamServiceRequestService reExamServiceRequestService;
	
	@POST
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSReExamServiceRequest wsReExamServiceRequest) {
		ReExamServiceRequest reExamServiceRequest = mapper.map(wsReExamServiceRequest, ReExamServiceRequest.class);
		ReExamRequestDetail reExamRequestDetail = reExamServiceRequest.getDetail();	
		
		// The back-link is set only when the payload had a detail; a request without one proceeds
		// to creation unchanged.
		if (reExamRequestDetail != null)
			reExamRequestDetail.setServiceRequest(reExamServiceRequest);
		
		/**
		 * Get setting details from database
		 */
		Long settingId = reExamServiceRequest.getServiceRequestSetting().getId();
		// The setting is loaded through the service inherited from the base class, so the stored
		// setting rather than the client's copy decides stages and creation.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);		
		populateServiceRequestStageStatus(serviceRequestSetting, reExamServiceRequest);
		populateDocumentToSave(wsReExamServiceRequest, reExamServiceRequest);
		return reExamServiceRequestService.create(reExamServiceRequest, serviceRequestSetting);
	}
	
	/**
	 * The path is /findById while the id arrives as the requestId query parameter; documents are
	 * added after mapping so they land on the built response.
	 */
	@GET
	@Path("/findById")
	@Produces(APPLICATION_JSON)
	@Consumes(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSReExamServiceRequest findByRequestId(@QueryParam("requestId") Long id) {
		ReExamServiceRequest reExamServiceRequest = reExamServiceRequestService.findByRequestId(id);
		WSReExamServiceRequest wsReExamServiceRequest = mapper.map(reExamServiceRequest, WSReExamServiceRequest.class);
		populateDocuments(reExamServiceRequest, wsReExamServiceRequest);
		return wsReExamServiceRequest;
	}
	
	@POST
	@Path("/saveExecutionDetails")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {		 
		// The generic execution detail is saved as mapped, with no date default or notification.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		return reExamServiceRequestService.saveExecutionDetails(executionDetail);
	}
}
