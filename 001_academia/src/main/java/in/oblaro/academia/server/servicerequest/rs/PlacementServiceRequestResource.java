/*
 * Exposes REST endpoints under /placementServiceRequest to create a placement service request,
 * fetch one by request id and save its execution details, each requiring the COREERP authority.
 * Creation maps the payload, links the detail back to its request and reloads the stored setting
 * by the id the client sent. Stage status and documents are prepared before both request and
 * setting go to the placement service. No program, section or default assignee and approver
 * resolution happens here.
 */
package in.oblaro.academia.server.servicerequest.rs;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSPlacementServiceRequest;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.PlacementRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.PlacementServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.PlacementServiceRequestService;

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
@Path("/placementServiceRequest")
public class PlacementServiceRequestResource extends BaseServiceRequestResource{	

	@Autowired
	private DozerBeanMapper mapper;	
	
	@Autowired
	private PlacementServiceRequestService placementServiceRequestService;
	
	@POST
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPlacementServiceRequest wsPlacementServiceRequest) {
		PlacementServiceRequest placementServiceRequest = mapper.map(wsPlacementServiceRequest, PlacementServiceRequest.class);
		PlacementRequestDetail placementRequestDetail = placementServiceRequest.getDetail();		
		// A request without a detail is still saved; the back-link is set only when a detail
		// exists.
		if (placementRequestDetail != null)
			placementRequestDetail.setServiceRequest(placementServiceRequest);
		
		/** Get setting details from database*/
		Long settingId = placementServiceRequest.getServiceRequestSetting().getId();
		// The setting comes from the service inherited from the base class, so the stored setting,
		// not the payload's copy, drives stage status and creation; the payload must name a
		// setting.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);		
		// Stage status is set before documents and before create, so the service receives a
		// request already carrying both.
		populateServiceRequestStageStatus(serviceRequestSetting, placementServiceRequest);
		populateDocumentToSave(wsPlacementServiceRequest, placementServiceRequest);
		return placementServiceRequestService.create(placementServiceRequest, serviceRequestSetting);
	}
	
	/**
	 * Served at /findById while reading the id from the requestId query parameter; documents are
	 * attached to the already mapped response.
	 */
	@GET
	@Path("/findById")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementServiceRequest findByRequestId(@QueryParam("requestId") Long id) {
		PlacementServiceRequest placementServiceRequest = placementServiceRequestService.findByRequestId(id);
		WSPlacementServiceRequest wsPlacementServiceRequest = mapper.map(placementServiceRequest, WSPlacementServiceRequest.class);
		populateDocuments(placementServiceRequest, wsPlacementServiceRequest);
		return wsPlacementServiceRequest;
	}
	
	@POST
	@Path("/saveExecutionDetails")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {		 
		// Execution details are mapped to the generic type and saved as sent, with no defaults
		// filled and no event fired.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		return placementServiceRequestService.saveExecutionDetails(executionDetail);
	}
}
