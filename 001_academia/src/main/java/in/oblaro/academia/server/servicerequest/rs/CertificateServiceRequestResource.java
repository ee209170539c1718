/*
 * Exposes REST endpoints to load, create and update certificate service requests, and to save a
 * request's execution detail. Each endpoint converts between the web-service objects and the
 * entities with the mapper, then hands persistence to the certificate request service. On load and
 * on create, a setting that lacks a default assignee, or lacks a default approver without
 * auto-approval, gets both defaults from the program-group configurations matching the student's
 * program or program group. Creation first attaches the requester's current program, section,
 * admission and batch. It then resolves that configuration, the stage status and the documents,
 * and only then creates the request.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSCertificateExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSCertificateServiceRequest;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.CertificateExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.RequestHandoverMode;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.service.CertificateServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.CertificateServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Every endpoint here requires the COREERP authority.
 */
@Component
@Path("/certificateServiceRequest")
@Api(value = "Certificate Service Request")
public class CertificateServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private CertificateServiceRequestService certificateServiceRequestService;

	@Autowired
	private CertificateServiceRequestSettingService certificateServiceRequestSettingService;

	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private StudentService studentService;

	/**
	 * Loads the request and fills missing defaults on its setting from program-group
	 * configuration. It then maps the result and adds the handover mode and documents, which are
	 * handled outside the mapping.
	 */
	@GET
	@Path("/findByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCertificateServiceRequest.class)
	public WSCertificateServiceRequest findByRequestId(@ApiParam("Request Id") @QueryParam("requestId") Long requestId) {
		CertificateServiceRequest certificateServiceRequest = certificateServiceRequestService
				.findByRequestId(requestId);

		CertificateServiceRequestSetting certificateServiceRequestSetting = certificateServiceRequest
				.getServiceRequestSetting();

		// To determine default approver & default assignee; get student details for the
		// selected service request
		if (certificateServiceRequestSetting.getDefaultAssignee() == null || certificateServiceRequestSetting
				.getDefaultApprover() == null && !Boolean.TRUE.equals(certificateServiceRequestSetting.getIsAutoApprove())) {
			// The enclosing check holds when the assignee is missing, or when the approver is
			// missing and auto-approve is not TRUE, since && binds before ||. For example, an
			// assignee that is set, a null approver and auto-approve TRUE skip this block
			// entirely.
			Long programId = admissionService
					.findAssociatedProgram(certificateServiceRequest.getDetail().getAdmission().getId());
			// With no associated program, no configuration is looked up and the setting keeps its
			// stored defaults.
			if (programId != null) {
				Program program = programService.findProgramGroupByProrgam(programId);
				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
				// Program-level settings match configurations by program id, all others by the
				// program's group id; a null flag counts as not program-level.
				if (certificateServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null
						&& certificateServiceRequest.getServiceRequestSetting().getIsProgramLevel()) {
					srProgGrpGnfg = srProgramGroupConfigService
							.findSRProgramGroupDetailsBySRSId(certificateServiceRequestSetting.getId(), null,
									program.getId());
					if (srProgGrpGnfg.size() > 0) {
						// Each matching configuration overwrites both defaults, so with several
						// matches the last one visited wins. A configuration with a null approver
						// also leaves the setting's approver null.
						for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
							certificateServiceRequestSetting
									.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
							certificateServiceRequestSetting
									.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
						}
					}
				} else {
					srProgGrpGnfg = srProgramGroupConfigService
							.findSRProgramGroupDetailsBySRSId(certificateServiceRequestSetting.getId(),
									program.getProgramGroup().getId(), null);
					if (srProgGrpGnfg.size() > 0) {
						for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
							// The principal is cleared on each configuration's program group
							// details before they are attached to the setting and mapped into the
							// response.
							serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
							certificateServiceRequestSetting
									.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
							certificateServiceRequestSetting
									.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
						}
					}
				}
				// The matched set is attached even when empty, so the mapped response carries
				// exactly what the lookup found.
				certificateServiceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
			}
			certificateServiceRequest.setServiceRequestSetting(certificateServiceRequestSetting);
		}

		WSCertificateServiceRequest wsCertificateServiceRequest = mapper.map(certificateServiceRequest,
				WSCertificateServiceRequest.class);
		CertificateExecutionDetail executionDetail = certificateServiceRequest.getExecutionDetail();
		if (executionDetail != null) {
			// The handover mode is returned as a WSNameValue holding only its id, and this step
			// needs the execution detail to have a handover mode.
			WSNameValue handoverMode = new WSNameValue();
			handoverMode.setId(executionDetail.getHandoverMode().getId());
			wsCertificateServiceRequest.getExecutionDetail().setHandoverMode(handoverMode);
		}

		populateDocuments(certificateServiceRequest, wsCertificateServiceRequest);

		return wsCertificateServiceRequest;
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveCertificateRequestDetails(WSCertificateServiceRequest wsCertificateServiceRequest)
			throws ValidationException {
		// Builds the request entity from the payload and returns the id produced by the service's
		// create.
		CertificateServiceRequest certificateServiceRequest = mapper.map(wsCertificateServiceRequest,
				CertificateServiceRequest.class);
		CertificateRequestDetail certificateRequestDetail = certificateServiceRequest.getDetail();
		if (certificateRequestDetail != null) {
			// Links the detail back to its request; the requester lookup below reaches the
			// requester through this link, so the payload must contain a detail.
			certificateRequestDetail.setServiceRequest(certificateServiceRequest);
		}

		// The stored setting is loaded by the payload's setting id. The payload's own setting
		// stays on the request and only supplies fallback defaults later.
		Long settingId = certificateServiceRequest.getServiceRequestSetting().getId();
		CertificateServiceRequestSetting certificateServiceRequestSetting = certificateServiceRequestSettingService
				.findBySRSettingId(settingId);

		List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(
				certificateServiceRequest.getDetail().getServiceRequest().getRequester().getId());
		Long programGroupId = null;
		if (programAndSectionMap != null) {
			Long programid = null;
			Long sectionId = null;
			Long admissionId = null;
			Long batchId = null;
			// Each row overwrites all five values, so the last row decides; for rows with
			// programId 5 and then 7, program 7 is used. A null or empty list leaves
			// programGroupId null.
			for (Map programAndSection : programAndSectionMap) {
				programid = (Long) programAndSection.get("programId");
				sectionId = (Long) programAndSection.get("sectionId");
				programGroupId = (Long) programAndSection.get("programGroupId");
				admissionId = (Long) programAndSection.get("admissionId");
				batchId = (Long) programAndSection.get("batchId");
			}

			if (programid != null) {
				// Program, section, admission and batch are attached as id-only references, and a
				// null value leaves that field as mapped from the payload.
				Program program = new Program();
				program.setId(programid);
				certificateServiceRequest.getDetail().getServiceRequest().setProgram(program);
			}

			if (sectionId != null) {
				Section section = new Section();
				section.setId(sectionId);
				certificateServiceRequest.getDetail().getServiceRequest().setSection(section);
			}

			if (admissionId != null) {
				Admission admission = new Admission();
				admission.setId(admissionId);
				certificateServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
				// The same admission reference is set on both the request and its detail.
				certificateServiceRequest.getDetail().setAdmission(admission);
			}

			if (batchId != null) {
				Batch batch = new Batch();
				batch.setId(batchId);
				certificateServiceRequest.getDetail().getServiceRequest().setBatch(batch);
			}
		}
		// Runs after the program is attached, because the program-level configuration lookup reads
		// the request's program.
		setServiceRequestProgramGroupConfiguration(certificateServiceRequestSetting, certificateServiceRequest,
				programGroupId);
		populateServiceRequestStageStatus(certificateServiceRequestSetting, certificateServiceRequest);
		populateDocumentToSave(wsCertificateServiceRequest, certificateServiceRequest);

		// Serializes create calls on this resource instance, so concurrent saves through it run
		// one at a time.
		synchronized (this) {
			return certificateServiceRequestService.create(certificateServiceRequest, certificateServiceRequestSetting);
		}
	}

	@POST
	@Path("/saveCertificateExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveCertificateExecutionDetails(WSCertificateExecutionDetail wsCertificateExecutionDetail) {
		CertificateExecutionDetail certificateExecutionDetail = mapper.map(wsCertificateExecutionDetail,
				CertificateExecutionDetail.class);
		// The handover mode is replaced by an id-only RequestHandoverMode built from the payload,
		// so the payload must carry a handover mode.
		RequestHandoverMode requestHandoverMode = new RequestHandoverMode();
		requestHandoverMode.setId(wsCertificateExecutionDetail.getHandoverMode().getId());
		certificateExecutionDetail.setHandoverMode(requestHandoverMode);
		return certificateServiceRequestService.saveExecutionDetails(certificateExecutionDetail);
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCertificateServiceRequest update(WSCertificateServiceRequest wsCertificateServiceRequest) {

		CertificateServiceRequest certificateServiceRequest = mapper.map(wsCertificateServiceRequest,
				CertificateServiceRequest.class);
		certificateServiceRequestService.update(certificateServiceRequest);

		// Returns the payload as received, not an entity reloaded after the update.
		return wsCertificateServiceRequest;
	}

	/**
	 * Fills the stored setting's missing defaults, first from the payload's setting and then from
	 * matching program-group configurations, which take precedence.
	 */
	private void setServiceRequestProgramGroupConfiguration(
			CertificateServiceRequestSetting certificateServiceRequestSetting,
			CertificateServiceRequest certificateServiceRequest, Long programGroupId) {
		// Service Request Default approver & assignee
		Staff defaultAssignee = certificateServiceRequest.getServiceRequestSetting().getDefaultAssignee();
		Staff defaultApprover = certificateServiceRequest.getServiceRequestSetting().getDefaultApprover();

		// Same rule as on load: runs when the assignee is missing, or when the approver is missing
		// and auto-approve is not TRUE.
		if (certificateServiceRequestSetting.getDefaultAssignee() == null
				|| certificateServiceRequestSetting.getDefaultApprover() == null
						&& !Boolean.TRUE.equals(certificateServiceRequestSetting.getIsAutoApprove())) {
			// Whenever this block runs, a payload assignee replaces the stored one, even when the
			// block was entered only because the approver was missing.
			if (defaultAssignee != null) {
				certificateServiceRequestSetting.setDefaultAssignee(defaultAssignee);
			}

			// A payload approver is used only while the stored approver is missing and the setting
			// is not auto-approve.
			if (certificateServiceRequestSetting.getDefaultApprover() == null
					&& !Boolean.TRUE.equals(certificateServiceRequestSetting.getIsAutoApprove()) && defaultApprover != null) {
				certificateServiceRequestSetting.setDefaultApprover(defaultApprover);
			}

			// To determine default approver & default assignee; get student details for the
			// selected service request
			if (certificateServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				// Configuration values overwrite the payload fallbacks, with the last
				// configuration visited winning; an empty set keeps the fallbacks.
				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = getServiceRequestPGConfig(
						certificateServiceRequestSetting, certificateServiceRequest, programGroupId);
				for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
					certificateServiceRequestSetting
							.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
					certificateServiceRequestSetting
							.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
				}
				certificateServiceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
			}

		}
	}

	/**
	 * Returns configurations for the setting, by program group for group-level settings and by
	 * program for program-level ones. When a program-level request has no program, the result is
	 * an empty set and no lookup is made.
	 */
	private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(
			CertificateServiceRequestSetting serviceRequestSetting, CertificateServiceRequest certificateServiceRequest,
			Long programGroupId) {
		// A null or false flag selects the group lookup; programGroupId is null there when the
		// student lookup returned no rows.
		if (serviceRequestSetting.getIsProgramLevel() == null
				|| serviceRequestSetting.getIsProgramLevel() == Boolean.FALSE) {
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(),
					programGroupId, null);
		} else {
			if (certificateServiceRequest.getProgram() == null) {
				return new HashSet<>();
			}
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(),
					null, certificateServiceRequest.getProgram().getId());
		}
	}
}
