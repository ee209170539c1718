/*
 * Serves REST endpoints for lack-of-other-criteria service requests: create, look up by request
 * id, and store execution details. A save turns the JSON into an entity, links its optional detail
 * back to it, and replaces the client's setting with the stored one for stage status. It then
 * copies documents and hands both the request and the setting to the service. Reads return the
 * mapped request plus its documents, and every endpoint needs the COREERP authority.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSLackOfOtherCriteriaServiceRequest;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.LackOfOtherCriteriaServiceRequestService;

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
@Path("/lackOfOtherCriteriaServiceRequestResource")
@Api(value = "Lack Of Other Criteria Service Request")
public class LackOfOtherCriteriaServiceRequestResource extends BaseServiceRequestResource {

	/**
	 * Declared privately, so within this class it takes precedence over any mapper the base class
	 * provides.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private LackOfOtherCriteriaServiceRequestService lackOfOtherCriteriaServiceRequestService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSLackOfOtherCriteriaServiceRequest wsLackOfOtherCriteriaServiceRequest) {

		LackOfOtherCriteriaServiceRequest lackOfOtherCriteriaServiceRequest = mapper.map(wsLackOfOtherCriteriaServiceRequest,
				LackOfOtherCriteriaServiceRequest.class);

		LackOfOtherCriteriaRequestDetail lackOfOtherCriteriaRequestDetail = lackOfOtherCriteriaServiceRequest.getDetail();

		// The detail may be absent; only an existing detail is given its parent reference.
		if (lackOfOtherCriteriaRequestDetail != null) {
			lackOfOtherCriteriaRequestDetail.setServiceRequest(lackOfOtherCriteriaServiceRequest);
		}

		// The setting id sent by the client is required and serves only to reload the stored
		// setting.
		Long settingId = lackOfOtherCriteriaServiceRequest.getServiceRequestSetting().getId();

		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService
				.findById(settingId);

		// Stage status is set from the stored setting before documents are copied and the request
		// is created.
		populateServiceRequestStageStatus(serviceRequestSetting, lackOfOtherCriteriaServiceRequest);

		populateDocumentToSave(wsLackOfOtherCriteriaServiceRequest, lackOfOtherCriteriaServiceRequest);

		// The loaded setting is passed to create alongside the request, unlike the
		// lack-of-attendance resource.
		return lackOfOtherCriteriaServiceRequestService.create(lackOfOtherCriteriaServiceRequest, serviceRequestSetting);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSLackOfOtherCriteriaServiceRequest.class)
	public WSLackOfOtherCriteriaServiceRequest findByRequestId(
			@ApiParam(value = "Request Id") @QueryParam(value = "requestId") final Long id) {

		// The found request is converted to its JSON form, and then its documents are attached.
		LackOfOtherCriteriaServiceRequest lackOfOtherCriteriaServiceRequest = lackOfOtherCriteriaServiceRequestService.findByRequestId(id);

		WSLackOfOtherCriteriaServiceRequest wsLackOfOtherCriteriaServiceRequest = mapper.map(lackOfOtherCriteriaServiceRequest,
				WSLackOfOtherCriteriaServiceRequest.class);

		populateDocuments(lackOfOtherCriteriaServiceRequest, wsLackOfOtherCriteriaServiceRequest);

		return wsLackOfOtherCriteriaServiceRequest;
	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long saveExecutionDetails(@ApiParam(value = "Execution Detail") WSExecutionDetail wsExecutionDetail) {
		// The client's execution detail becomes a plain ExecutionDetail and is saved as is.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);

		return lackOfOtherCriteriaServiceRequestService.saveExecutionDetails(executionDetail);
	}

}
