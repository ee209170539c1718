/*
 * Exposes REST endpoints to create change-exam-centre service requests, load one by request id
 * with its documents, and save execution details. Creation links the detail to its request and
 * loads the stored setting. It then attaches the requester's current program and section, fills
 * stage status and documents, and passes the request and setting to the service's create.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.servicerequest.WSChangeExamCentreServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ChangeExamCentreServiceRequestService;

import java.util.List;
import java.util.Map;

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
@Path("/changeExamCentreServiceRequestResource")
public class ChangeExamCentreServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ChangeExamCentreServiceRequestService changeExamCentreServiceRequestService;

	@Autowired
	private StudentService studentService;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSChangeExamCentreServiceRequest wsChangeExamCentreServiceRequest) {
		ChangeExamCentreServiceRequest changeExamCentreServiceRequest = mapper.map(wsChangeExamCentreServiceRequest,
				ChangeExamCentreServiceRequest.class);

		ChangeExamCentreRequestDetail changeExamCentreRequestDetail = changeExamCentreServiceRequest.getDetail();
		if (changeExamCentreRequestDetail != null) {
			// Links the detail back to its parent request so both sides of the relation point at
			// each other before saving.
			changeExamCentreRequestDetail.setServiceRequest(changeExamCentreServiceRequest);
		}

		Long settingId = changeExamCentreServiceRequest.getServiceRequestSetting().getId();
		// The setting is reloaded by the id carried in the payload rather than taken from the
		// payload itself.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);

		// To save program code
		Long studentId = changeExamCentreServiceRequest.getRequester().getId();
		// The requester id is read directly from the request, and only program and section from
		// the result are used.
		List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
		if (programAndSectionMap != null) {
			Long programid = null;
			Long sectionId = null;
			// Each row overwrites both values, so the last row decides; a null or empty list
			// attaches nothing.
			for (Map programAndSection : programAndSectionMap) {

				programid = (Long) programAndSection.get("programId");
				sectionId = (Long) programAndSection.get("sectionId");
			}
			if (programid != null) {
				// Program and section are attached as id-only references.
				Program program = new Program();
				program.setId(programid);
				changeExamCentreServiceRequest.setProgram(program);
			}
			if (sectionId != null) {
				Section section = new Section();
				section.setId(sectionId);
				changeExamCentreServiceRequest.setSection(section);
			}
		}

		// Stage status and documents are filled only after program and section are attached, just
		// before create.
		populateServiceRequestStageStatus(serviceRequestSetting, changeExamCentreServiceRequest);
		populateDocumentToSave(wsChangeExamCentreServiceRequest, changeExamCentreServiceRequest);

		Long savedDetail = changeExamCentreServiceRequestService
				.create(changeExamCentreServiceRequest, serviceRequestSetting);

		return savedDetail;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSChangeExamCentreServiceRequest findByRequestId(@QueryParam("requestId") Long id) {

		// The query parameter requestId is bound to id; documents are added to the response after
		// mapping.
		ChangeExamCentreServiceRequest changeExamCentreServiceRequest = changeExamCentreServiceRequestService
				.findByRequestId(id);
		WSChangeExamCentreServiceRequest wsChangeExamCentreServiceRequest = mapper.map(changeExamCentreServiceRequest,
				WSChangeExamCentreServiceRequest.class);
		populateDocuments(changeExamCentreServiceRequest, wsChangeExamCentreServiceRequest);

		return wsChangeExamCentreServiceRequest;

	}

	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		// The execution detail is mapped as is, with no separate handover-mode handling.
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		return changeExamCentreServiceRequestService.saveExecutionDetails(executionDetail);
	}
}
