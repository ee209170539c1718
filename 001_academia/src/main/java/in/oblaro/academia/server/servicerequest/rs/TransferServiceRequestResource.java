/*
 * Exposes REST endpoints under /transferServiceRequest, each requiring the COREERP authority, to
 * create a transfer service request, read one back and record its execution. Creation maps the
 * JSON body to an entity and fills in the student's current program, section, admission and batch.
 * It then settles the setting's default assignee and approver, falling back to program-group or
 * program-level configs, and hands request and setting to TransferServiceRequestService. Reading
 * repeats that resolution on the stored request's own setting before mapping it back to the web
 * entity. The mapper, the setting lookup and the stage-status and document helpers are inherited
 * from BaseServiceRequestResource.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSTransferServiceRequest;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.TransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.TransferServiceRequestService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transferServiceRequest")
public class TransferServiceRequestResource extends BaseServiceRequestResource {
    @Autowired
    private TransferServiceRequestService transferServiceRequestService;
    @Autowired
    private SRProgramGroupConfigService srProgramGroupConfigService;
    @Autowired
    private ProgramService programService;
    @Autowired
    private StudentService studentService;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Long save(WSTransferServiceRequest wsTransferServiceRequest) {
        TransferServiceRequest transferServiceRequest = mapper.map(wsTransferServiceRequest, TransferServiceRequest.class);
        // Overrides any requester type sent in the body, so every request created through this
        // endpoint is recorded as raised by staff.
        transferServiceRequest.setRequesterType(RequesterType.STAFF);

        TransferRequestDetail transferRequestDetail = transferServiceRequest.getDetail();

        // The detail is linked back to its request before any other step.
        if (transferRequestDetail != null) {
            transferRequestDetail.setServiceRequest(transferServiceRequest);
        }
        // The body must carry a setting, and only its id is used to load the stored setting; the
        // sent setting's assignee and approver are read again below as fallbacks.
        Long settingId = transferServiceRequest.getServiceRequestSetting().getId();
        ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);

        // This is the requester's own id.
        Long studentId = transferServiceRequest.getRequester().getId();

        // Each row is a map keyed programId, sectionId, admissionId and batchId; a null list skips
        // the whole block and leaves those fields as mapped from the body.
        List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
        if (programAndSectionMap != null) {
            Long programid = null;
            Long sectionId = null;
            Long admissionId = null;
            Long batchId = null;
            // Every row overwrites all four ids, so only the last row counts, nulls included: rows
            // {programId 5} then {programId null} leave the program as mapped from the body. A
            // value that is not a Long throws ClassCastException.
            for (Map programAndSection : programAndSectionMap) {
                programid = (Long) programAndSection.get("programId");
                sectionId = (Long) programAndSection.get("sectionId");
                admissionId = (Long) programAndSection.get("admissionId");
                batchId = (Long) programAndSection.get("batchId");
            }
            if (programid != null) {
                // Only the id is set on each new reference object; no lookup is done here.
                Program program = new Program();
                program.setId(programid);
                transferServiceRequest.setProgram(program);

            }
            if (sectionId != null) {
                Section section = new Section();
                section.setId(sectionId);
                transferServiceRequest.setSection(section);
            }
            if (admissionId != null) {
                Admission admission = new Admission();
                admission.setId(admissionId);
                transferServiceRequest.setAdmission(admission);
            }
            if (batchId != null) {
                Batch batch = new Batch();
                batch.setId(batchId);
                transferServiceRequest.setBatch(batch);
            }
        }
        // Resolution runs only when the stored setting has no default assignee; if it has one, the
        // stored assignee and approver are used unchanged, even a null approver.
        if (serviceRequestSetting.getDefaultAssignee() == null) {
            if (transferServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
                serviceRequestSetting.setDefaultAssignee(transferServiceRequest.getServiceRequestSetting().getDefaultAssignee());
            }
            // An approver is filled in only when none is stored and auto-approve is not TRUE; a
            // null auto-approve flag counts as false.
            if (serviceRequestSetting.getDefaultApprover() == null && (!Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
                if (transferServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
                    serviceRequestSetting.setDefaultApprover(transferServiceRequest.getServiceRequestSetting().getDefaultApprover());
                }
            }
            // Configs are looked up only when the detail names a program, and when at least one
            // matches they overwrite the fallbacks copied above.
            if (transferRequestDetail != null && transferRequestDetail.getProgram() != null) {
                Program program = programService.findProgramGroupByProrgam(transferServiceRequest.getDetail().getProgram().getId());
                // Unlike findByRequestId, a program without a group stops creation with a
                // validation exception.
                if (program.getProgramGroup() == null)
                    throw new AcademiaApplicationException("Default assignee is not added for student's program group in service request settings", ErrorCodeEnum.VALIDATION_EXCEPTION);
                Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
                // A TRUE program-level flag filters configs by this program's id; null or false
                // filters by its program group's id.
                if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()) {
                    srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
                } else
                    srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
                if (srProgGrpGnfg.size() > 0) {
                    // Each config overwrites both fields, so with several matches the last one the
                    // Set yields wins, and that order depends on the Set implementation.
                    for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                        serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                        serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
                    }
                    serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
                }
            }
        }
        // Both helpers run after the setting is resolved, so they receive its final assignee and
        // approver.
        populateServiceRequestStageStatus(serviceRequestSetting, transferServiceRequest);

        populateDocumentToSave(wsTransferServiceRequest, transferServiceRequest);
        return transferServiceRequestService.create(transferServiceRequest, serviceRequestSetting);
    }

    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public WSTransferServiceRequest findByRequestId(@QueryParam("requestId") Long id) {
        TransferServiceRequest transferServiceRequest = transferServiceRequestService.findByRequestId(id);
        // Unlike save, the setting is not reloaded by id; it is the one attached to the stored
        // request.
        ServiceRequestSetting serviceRequestSetting = transferServiceRequest.getServiceRequestSetting();
        if (serviceRequestSetting.getDefaultAssignee() == null) {
            if (transferServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
                serviceRequestSetting.setDefaultAssignee(transferServiceRequest.getServiceRequestSetting().getDefaultAssignee());
            }
            if (serviceRequestSetting.getDefaultApprover() == null && (!Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
                if (transferServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
                    serviceRequestSetting.setDefaultApprover(transferServiceRequest.getServiceRequestSetting().getDefaultApprover());
                }
            }
            if (transferServiceRequest.getDetail().getProgram() != null) {
                Program program = programService.findProgramGroupByProrgam(transferServiceRequest.getDetail().getProgram().getId());
                if (program.getProgramGroup() != null) {
                    Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
                    if (transferServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null && transferServiceRequest.getServiceRequestSetting().getIsProgramLevel()) {
                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
                        if (srProgGrpGnfg.size() > 0) {
                            for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                                serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                                serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
                            }
                        }
                    } else {
                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
                        if (srProgGrpGnfg.size() > 0) {
                            for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                                // Only in the program-group branch is the principal cleared on
                                // each config's program group details; program-level configs keep
                                // theirs.
                                serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
                                serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                                serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
                            }
                        }
                    }
                    serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
                }
            }
            // The resolved setting is attached to the request before mapping so the response
            // carries it.
            transferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        }
        WSTransferServiceRequest wsTransferServiceRequest = mapper.map(transferServiceRequest, WSTransferServiceRequest.class);
        // Documents are copied from the entity onto the web object after mapping.
        populateDocuments(transferServiceRequest, wsTransferServiceRequest);
        return wsTransferServiceRequest;
    }

    @POST
    @Path("/saveExecutionDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
        ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
        // The check is on the incoming body, not the mapped entity: a missing execution date
        // defaults to the server's current time.
        if (wsExecutionDetail.getExecutionDate() == null) {
            executionDetail.setExecutionDate(new Date());
        }
        return transferServiceRequestService.saveExecutionDetails(executionDetail);
    }
}
