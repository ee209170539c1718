/*
 * Exposes REST endpoints for lack-of-attendance service requests: save a new request, fetch one by
 * request id with its documents, and save generic execution details. Saving maps the JSON to an
 * entity, loads the stored setting by the id the client sent, fills stage status and documents,
 * and then creates the request. All endpoints require the COREERP authority.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSLackOfAttendanceServiceRequest;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.LackOfAttendanceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LackOfAttendanceServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.LackOfAttendanceServiceRequestService;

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
@Path("/lackOfAttendanceServiceRequestResource")
@Api(value = "Lack Of Attendance Service Request")
public class LackOfAttendanceServiceRequestResource extends BaseServiceRequestResource {

	/**
	 * This private field hides any mapper inherited from the base class, for the code in this
	 * class only.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	LackOfAttendanceServiceRequestService lackOfAttendanceServiceRequestService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSLackOfAttendanceServiceRequest wsLackOfAttendanceServiceRequest) {

		LackOfAttendanceServiceRequest lackOfAttendanceServiceRequest = mapper.map(wsLackOfAttendanceServiceRequest,
				LackOfAttendanceServiceRequest.class);

		LackOfAttendanceRequestDetail lackOfAttendanceRequestDetail = lackOfAttendanceServiceRequest.getDetail();

		// A null detail is allowed here and is simply left unlinked. When present, it gets a
		// back-reference to its parent request.
		if (lackOfAttendanceRequestDetail != null) {
			lackOfAttendanceRequestDetail.setServiceRequest(lackOfAttendanceServiceRequest);
		}

		// The client must send a setting with an id, or this line fails. The setting is reloaded
		// by id rather than taken from the client.
		Long settingId = lackOfAttendanceServiceRequest.getServiceRequestSetting().getId();

		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService
				.findById(settingId);

		// Stage status comes from the stored setting and must be filled before create persists the
		// request.
		populateServiceRequestStageStatus(serviceRequestSetting, lackOfAttendanceServiceRequest);

		populateDocumentToSave(wsLackOfAttendanceServiceRequest, lackOfAttendanceServiceRequest);

		// Unlike the other-criteria resource, create receives only the request, not the setting.
		return lackOfAttendanceServiceRequestService.create(lackOfAttendanceServiceRequest);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSLackOfAttendanceServiceRequest.class)
	public WSLackOfAttendanceServiceRequest findByRequestId(
			@ApiParam(value = "Request Id") @QueryParam(value = "requestId") final Long id) {

		// The returned request is mapped and then has its documents added by the base class.
		LackOfAttendanceServiceRequest lackOfAttendanceServiceRequest = lackOfAttendanceServiceRequestService.findByRequestId(id);

		WSLackOfAttendanceServiceRequest wsLackOfAttendanceServiceRequest = mapper.map(lackOfAttendanceServiceRequest,
				WSLackOfAttendanceServiceRequest.class);

		populateDocuments(lackOfAttendanceServiceRequest, wsLackOfAttendanceServiceRequest);

		return wsLackOfAttendanceServiceRequest;
	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long saveExecutionDetails(@ApiParam(value = "Execution Detail") WSExecutionDetail wsExecutionDetail) {
		// Execution details are mapped to the generic ExecutionDetail type, with no handover mode
		// handling.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);

		return lackOfAttendanceServiceRequestService.saveExecutionDetails(executionDetail);
	}

}
