/*
 * Exposes JAX-RS endpoints, each requiring the COREERP authority, that create course-transfer
 * service requests, read one back for display and record its execution. Saving maps the web entity
 * and loads the configured setting. It returns -2 for a held student, then attaches program,
 * batch, section and admission, taken either from the ids in the request or from the student's
 * current enrollment. It then resolves the default assignee and approver from program-group
 * configuration before the service persists the request. Reading repeats that resolution on the
 * stored setting when it lacks them and adds display names. Execution details pass the same hold
 * check and get the current time when no date is sent.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.servicerequest.WSCourseTransferServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.CourseTransferServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;

import java.util.Date;
import java.util.HashSet;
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

/**
 * The mapper and serviceRequestSettingService used below are not declared here, so they come from
 * BaseServiceRequestResource along with the populate helpers.
 */
@Component
@Path("/courseTransferServiceRequest")
@Api(value = "Course Transfer Service Request")
public class CourseTransferServiceRequestResource extends BaseServiceRequestResource {

    @Autowired
    private CourseTransferServiceRequestService courseTransferServiceRequestService;

    @Autowired
    private SRProgramGroupConfigService srProgramGroupConfigService;

    @Autowired
    private ProgramService programService;
    
    @Autowired
    private StudentService studentService;
    
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;
	
    @Autowired
    private StudentFinanceHoldService studentFinanceHoldService;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSCourseTransferServiceRequest wsCourseTransferServiceRequest) {
        CourseTransferServiceRequest courseTransferServiceRequest = mapper.map(wsCourseTransferServiceRequest,
                CourseTransferServiceRequest.class);

        // The rest of this method reaches the request through getDetail().getServiceRequest(), so
        // this back-link must be set before those calls.
        courseTransferServiceRequest.getDetail().setServiceRequest(courseTransferServiceRequest);
        Long settingId = courseTransferServiceRequest.getServiceRequestSetting().getId();
        // The setting is reloaded by id, and that loaded instance is the one later configured and
        // attached, not the one mapped from the client.
        ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findByServiceRequestSettingId(settingId);
        Long studentId = wsCourseTransferServiceRequest.getRequester().getId();
        // Either a general hold or a finance hold is enough to block, but only when the loaded
        // setting has its hold-applicable flag set; a found hold with the flag false lets the
        // request through.
        Long isHoldApplicable = studentApplyManageHoldService.getIsHoldAppliedOnServiceRequest(studentId); 
		 Long isFinanaceHoldApplicable = studentFinanceHoldService.getIsFinanaceHoldAppliedOnServiceRequest(studentId);
				 // -2 means the request is blocked by a hold on the student
				 if((isHoldApplicable != null && serviceRequestSetting.getWhetherHoldApplicable())||(isFinanaceHoldApplicable != null && serviceRequestSetting.getWhetherHoldApplicable()))
				 {
				 return -2l;
				 }

        Long programGroupId = null;
        Long reqRaisedProgramGroupId = wsCourseTransferServiceRequest.getDetail().getReqRaisedProgramGroupId();
        Long reqRaisedProgramId = wsCourseTransferServiceRequest.getDetail().getReqRaisedProgramId();
        Long reqRaisedBatchId = wsCourseTransferServiceRequest.getDetail().getReqRaisedBatchId();
        Long reqRaisedSectionId = wsCourseTransferServiceRequest.getDetail().getReqRaisedSectionId();
        Long reqRaisedAdmissionId = wsCourseTransferServiceRequest.getDetail().getReqRaisedAdmissionId();

        // The client's ids are used only when all five are present; for example program 7 and
        // batch 3 with a null section fall through to the enrollment lookup.
        if (reqRaisedProgramId != null && reqRaisedBatchId != null && reqRaisedSectionId != null
                && reqRaisedAdmissionId != null && reqRaisedProgramGroupId != null) {
            Program program = new Program();
            program.setId(reqRaisedProgramId);
            // Only ids are set on these new entities, so they act as references to existing rows
            // rather than full records.
            courseTransferServiceRequest.getDetail().getServiceRequest().setProgram(program);

            Batch batch = new Batch();
            batch.setId(reqRaisedBatchId);
            courseTransferServiceRequest.getDetail().getServiceRequest().setBatch(batch);

            Section section = new Section();
            section.setId(reqRaisedSectionId);
            courseTransferServiceRequest.getDetail().getServiceRequest().setSection(section);

            Admission admission = new Admission();
            admission.setId(reqRaisedAdmissionId);
            courseTransferServiceRequest.getDetail().getServiceRequest().setAdmission(admission);

            programGroupId = reqRaisedProgramGroupId;
        } else {
            List<Map> programAndSectionMap = studentService
                    .findCurrentProgramBatchSectionOfSRStudentByStudentId(courseTransferServiceRequest.getDetail().getServiceRequest().getRequester().getId());

            if (programAndSectionMap != null) {
                Long programid = null;
                Long sectionId = null;
                Long admissionId = null;
                Long batchId = null;
                // Each row overwrites every variable, so when several rows come back the last
                // row's values are the ones used; an empty list leaves all of them null.
                for (Map programAndSection : programAndSectionMap) {
                    programid = (Long) programAndSection.get("programId");
                    sectionId = (Long) programAndSection.get("sectionId");
                    // programGroupId is taken even when it is null, and that null then decides the
                    // group lookup in getServiceRequestPGConfig.
                    programGroupId = (Long) programAndSection.get("programGroupId");

                    admissionId = (Long) programAndSection.get("admissionId");
                    batchId = (Long) programAndSection.get("batchId");
                }

                // Each link is set only when its id was found, so a row missing a section still
                // attaches the program, admission and batch.
                if (programid != null) {
                    Program program = new Program();
                    program.setId(programid);
                    courseTransferServiceRequest.getDetail().getServiceRequest().setProgram(program);

                }

                if (sectionId != null) {
                    Section section = new Section();
                    section.setId(sectionId);
                    courseTransferServiceRequest.getDetail().getServiceRequest().setSection(section);

                }

                if (admissionId != null) {
                    Admission admission = new Admission();
                    admission.setId(admissionId);
                    courseTransferServiceRequest.getDetail().getServiceRequest().setAdmission(admission);

                }

                if (batchId != null) {
                    Batch batch = new Batch();
                    batch.setId(batchId);
                    courseTransferServiceRequest.getDetail().getServiceRequest().setBatch(batch);

                }

            }
        }
        // Must run before the next line, because it reads fallback defaults from the setting
        // mapped from the client, which is still on the request only until
        // setServiceRequestSetting replaces it with the loaded one.
        setServiceRequestProgramGroupConfiguration(serviceRequestSetting, courseTransferServiceRequest, programGroupId);
        courseTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        // Runs after the assignee and approver are resolved and the loaded setting is attached, so
        // stage status is built from the final setting.
        populateServiceRequestStageStatus(serviceRequestSetting, courseTransferServiceRequest);
        populateDocumentToSave(wsCourseTransferServiceRequest, courseTransferServiceRequest);
        return courseTransferServiceRequestService.create(courseTransferServiceRequest, serviceRequestSetting);
    }

    @GET
    @Path("/findByRequestId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSCourseTransferServiceRequest.class)
    public WSCourseTransferServiceRequest findByRequestId(
            @ApiParam(value = "Request Id") @QueryParam("requestId") Long requestId)

    {

        CourseTransferServiceRequest courseTransferServiceRequest = courseTransferServiceRequestService
                .findByRequestId(requestId);

        // Stays empty unless the assignee/approver branch below runs and the detail has a program,
        // so the response can carry an empty program name.
        String programName = "";
        // Course labels join code and name, for example code CS101 and name Algorithms give "CS101
        // / Algorithms".
        String fromCourseName = courseTransferServiceRequest.getDetail().getFromCourse().getCourseCode() + " / "
                + courseTransferServiceRequest.getDetail().getFromCourse().getCourseName();

        String toCourseName = courseTransferServiceRequest.getDetail().getToCourse().getCourseCode() + " / "
                + courseTransferServiceRequest.getDetail().getToCourse().getCourseName();

        ServiceRequestSetting serviceRequestSetting = courseTransferServiceRequest.getServiceRequestSetting();

        // The program-group lookup runs only when the stored setting has no default assignee, or
        // has no approver while auto-approve is not true; otherwise the stored defaults are
        // returned as they are.
        if (serviceRequestSetting.getDefaultAssignee() == null || (serviceRequestSetting.getDefaultApprover() == null
                && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
            if (courseTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
                serviceRequestSetting
                        .setDefaultAssignee(courseTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee());
            }

            if ((serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))
                    && courseTransferServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
                serviceRequestSetting
                        .setDefaultApprover(courseTransferServiceRequest.getServiceRequestSetting().getDefaultApprover());
            }

            // findProgramGroupByProrgam is expected to return the program with its group loaded,
            // since both the name and the group are read from it.
            if (courseTransferServiceRequest.getDetail().getProgram() != null) {
                Program program = programService
                        .findProgramGroupByProrgam(courseTransferServiceRequest.getDetail().getProgram().getId());
                programName = program.getProgramName();

                if (program.getProgramGroup() != null) {

                    Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;

                    // Only an explicit true selects the lookup by program id; null or false
                    // selects the lookup by the program's group id.
                    if ((courseTransferServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null)
                            && courseTransferServiceRequest.getServiceRequestSetting().getIsProgramLevel() == true) {

                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
                                serviceRequestSetting.getId(), null, program.getId());

                        if (srProgGrpGnfg.size() > 0) {
                            // Each config overwrites both defaults, so with several configs the
                            // last one the set yields wins; an empty set leaves the earlier
                            // values.
                            for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {

                                serviceRequestSetting
                                        .setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());

                                serviceRequestSetting
                                        .setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());

                            }
                        }
                    } else {
                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
                                serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
                        if (srProgGrpGnfg.size() > 0) {
                            for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                                // The principal on each config's program group details is cleared
                                // before the set is attached to the setting and mapped into the
                                // response.
                                serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
                                serviceRequestSetting
                                        .setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                                serviceRequestSetting
                                        .setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());

                            }
                        }

                    }
                    // The set is attached even when empty, replacing whatever config the setting
                    // held.
                    serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);

                }

            }
        }

        // The setting is re-attached before mapping so the response carries the resolved assignee,
        // approver and configs.
        courseTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        WSCourseTransferServiceRequest wsCourseTransferServiceRequest = mapper
                .map(courseTransferServiceRequest, WSCourseTransferServiceRequest.class);
        populateDocuments(courseTransferServiceRequest, wsCourseTransferServiceRequest);
        // Names are set after mapping so the mapper cannot overwrite them.
        wsCourseTransferServiceRequest.getDetail().setFromCourseName(fromCourseName);
        wsCourseTransferServiceRequest.getDetail().setProgramName(programName);
        wsCourseTransferServiceRequest.getDetail().setToCourseName(toCourseName);

        return wsCourseTransferServiceRequest;
    }

    @POST
    @Path("/saveExecutionDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long saveExecutionDetails(@ApiParam(value = "Execution Detail") WSExecutionDetail wsExecutionDetail) {
        ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
        // The stored request is loaded only to find the requester and the setting's hold flag for
        // the check below.
        CourseTransferServiceRequest courseTransferServiceRequest = courseTransferServiceRequestService
                .findByRequestId(wsExecutionDetail.getServiceRequestId());
        
        Long studentId = courseTransferServiceRequest.getRequester().getId();
        Long isHoldApplicable = studentApplyManageHoldService.getIsHoldAppliedOnServiceRequest(studentId); 
		 Long isFinanaceHoldApplicable = studentFinanceHoldService.getIsFinanaceHoldAppliedOnServiceRequest(studentId);
				 // -2 means the request is blocked by a hold on the student
				 if((isHoldApplicable != null && courseTransferServiceRequest.getServiceRequestSetting().getWhetherHoldApplicable())||(isFinanaceHoldApplicable != null && courseTransferServiceRequest.getServiceRequestSetting().getWhetherHoldApplicable()))
				 {
				 return -2l;
				 }
        
        // The current time is used only when the client sent no execution date; a supplied date is
        // kept from the mapped entity.
        if (wsExecutionDetail.getExecutionDate() == null) {
            executionDetail.setExecutionDate(new Date());
        }
        return courseTransferServiceRequestService.saveExecutionDetails(executionDetail);
    }

    /**
     * Does nothing when the loaded setting already has a default assignee, even if it has no
     * approver. Otherwise it copies the client's assignee and approver as fallbacks, skipping the
     * approver when auto-approve is true. When a requester is set, any matching program-group
     * configs then override both, the last one winning.
     */
    private void setServiceRequestProgramGroupConfiguration(
            ServiceRequestSetting serviceRequestSetting,
            CourseTransferServiceRequest courseTransferServiceRequest, Long programGroupId) {

        // Read from the request's own setting, which at this point is still the one mapped from
        // the client.
        Staff defaultAssignee = courseTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee();
        Staff defaultApprover = courseTransferServiceRequest.getServiceRequestSetting().getDefaultApprover();

        if (serviceRequestSetting.getDefaultAssignee() == null) {
            if (defaultAssignee != null) {
                serviceRequestSetting.setDefaultAssignee(defaultAssignee);
            }

            if (serviceRequestSetting.getDefaultApprover() == null
                    && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
                if (defaultApprover != null) {
                    serviceRequestSetting.setDefaultApprover(defaultApprover);
                }
            }
            if (courseTransferServiceRequest.getDetail().getServiceRequest().getRequester() != null) {

                Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = getServiceRequestPGConfig(serviceRequestSetting,
                        courseTransferServiceRequest, programGroupId);

                // An empty set leaves the fallback defaults copied above in place.
                for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                    serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());

                    serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());

                }
                serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);

            }
        }
    }

    /**
     * Program-level settings look up configs by the request's program id and others by
     * programGroupId. For example, a non-level setting with programGroupId 12 queries group 12
     * with no program.
     */
    private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(
            ServiceRequestSetting serviceRequestSetting,
            CourseTransferServiceRequest courseTransferServiceRequest, Long programGroupId) {

        // Any non-null value other than Boolean.FALSE counts as program level here.
        if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel() != Boolean.FALSE) {
            if (courseTransferServiceRequest.getProgram() == null) {
                // With no program attached there is nothing to match, so an empty set is returned
                // and the caller keeps its fallback defaults.
                return new HashSet<>();
            }
            return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(), null,
                    courseTransferServiceRequest.getProgram().getId());
        } else {
            return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(),
                    programGroupId, null);
        }
    }
}
