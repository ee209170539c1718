/*
 * Exposes REST endpoints to create change-exam-date service requests, load one by request id with
 * its documents, and save execution details. Each endpoint converts with the mapper and delegates
 * to the change-exam-date service. Creation attaches no program or section: it links the detail,
 * loads the stored setting, fills stage status and documents, then creates the request.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.servicerequest.WSChangeExamDateServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ChangeExamDateServiceRequestService;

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

/**
 * Every endpoint here requires the COREERP authority.
 */
@Component
@Path("/changeExamDateServiceRequestResource")
public class ChangeExamDateServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ChangeExamDateServiceRequestService changeExamDateServiceRequestService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSChangeExamDateServiceRequest wsChangeExamDateServiceRequest) {

		ChangeExamDateServiceRequest changeExamDateServiceRequest = mapper.map(wsChangeExamDateServiceRequest,
				ChangeExamDateServiceRequest.class);

		ChangeExamDateRequestDetail changeExamDateRequestDetail = changeExamDateServiceRequest.getDetail();
		if (changeExamDateRequestDetail != null) {
			// Links the detail back to its parent request so the relation is set on both sides
			// before saving.
			changeExamDateRequestDetail.setServiceRequest(changeExamDateServiceRequest);
		}

		Long settingId = changeExamDateServiceRequest.getServiceRequestSetting().getId();
		// The setting is reloaded by the id carried in the payload rather than taken from the
		// payload itself.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);

		// Stage status and documents are filled before create, which receives both the request and
		// the loaded setting.
		populateServiceRequestStageStatus(serviceRequestSetting, changeExamDateServiceRequest);
		populateDocumentToSave(wsChangeExamDateServiceRequest, changeExamDateServiceRequest);

		Long savedDetail = changeExamDateServiceRequestService
				.create(changeExamDateServiceRequest, serviceRequestSetting);

		return savedDetail;
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSChangeExamDateServiceRequest findByRequestId(@QueryParam("requestId") Long id) {
		// The query parameter requestId is bound to id; documents are added to the response after
		// mapping.
		ChangeExamDateServiceRequest changeExamDateServiceRequest = changeExamDateServiceRequestService
				.findByRequestId(id);
		WSChangeExamDateServiceRequest wsChangeExamDateServiceRequest = mapper.map(changeExamDateServiceRequest,
				WSChangeExamDateServiceRequest.class);
		populateDocuments(changeExamDateServiceRequest, wsChangeExamDateServiceRequest);
		return wsChangeExamDateServiceRequest;
	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		// The execution detail is mapped as is and passed straight to the service, which returns
		// the saved id.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		return changeExamDateServiceRequestService.saveExecutionDetails(executionDetail);
	}
}
