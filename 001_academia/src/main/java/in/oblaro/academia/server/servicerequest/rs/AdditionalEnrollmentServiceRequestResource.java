/*
 * Exposes REST endpoints under /additionalEnrollmentServiceRequest for a student's request to
 * enrol in extra courses, each guarded by the COREERP authority. save validates the request and
 * fills a missing term, program, batch and section from lookups. It then attaches the stored
 * setting and stage status, persists the request with its course mappings, and may record an auto
 * follow-up. findByRequestId loads a request, resolves a default approver and assignee from
 * program group configs when the setting lacks them, and maps entities back to web models with
 * display fields. Approval and execution saves map the incoming model and delegate to the service.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.common.wsentity.WSRegistrationTermSetupDetailModel;
import in.oblaro.academia.common.wsentity.servicerequest.ApprovalDetailModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSAdditionalCourseGroupMapping;
import in.oblaro.academia.common.wsentity.servicerequest.WSAdditionalEnrollmentServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSApprovalDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.servicerequest.entity.AdditionalCourseGroupMapping;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.AdditionalEnrollmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
 * Singleton Spring bean registered as a JAX-RS root resource; mapper, serviceRequestSettingService
 * and the stage-status and document helpers are inherited from BaseServiceRequestResource.
 */
@Component
@Path("/additionalEnrollmentServiceRequest")
public class AdditionalEnrollmentServiceRequestResource extends BaseServiceRequestResource {

    /**
     * Remark text written on the follow-up record that save creates when the setting enables auto
     * follow-up.
     */
    private static final String AUTO_FOLLOW_UP = "Auto follow-up";

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private AdditionalEnrollmentServiceRequestService additionalEnrollmentServiceRequestService;
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private StaffService staffService;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private CourseVariantService courseVariantService;

    @Autowired
    private ServiceRequestService serviceRequestService;

    @Autowired
    private SRProgramGroupConfigService srProgramGroupConfigService;

    @Autowired
    RegistrationTermSetupDetailService registrationTermSetupDetailService;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSAdditionalEnrollmentServiceRequest wsAdditionalEnrollmentServiceRequest) {

        // Rejects a second request for the same admission and setting, and an empty course
        // selection, before any lookup runs.
        validateRequest(wsAdditionalEnrollmentServiceRequest);

        // Also back-fills each mapping's period config id, so it must run before the mappings are
        // converted to entities below.
        validateRegistrationDate(wsAdditionalEnrollmentServiceRequest);

        // Falls back to the current academic term of the request's period config; this is set on
        // the web model so the mapper copies it into the entity.
        if (wsAdditionalEnrollmentServiceRequest.getDetail().getAcademicTermId() == null) {
            Long academicTermId = programBatchPeriodConfigurationService.findCurrentAcademicTermByPeriodId(wsAdditionalEnrollmentServiceRequest.getDetail().getProgBatchPeriodConfigId());
            wsAdditionalEnrollmentServiceRequest.getDetail().setAcademicTermId(academicTermId);
        }

        AdditionalEnrollmentServiceRequest additionalEnrollmentServiceRequest = mapper.map(wsAdditionalEnrollmentServiceRequest, AdditionalEnrollmentServiceRequest.class);

        // Copies the admission from the mapped detail onto the request itself, so both refer to
        // the same admission.
        additionalEnrollmentServiceRequest.setAdmission(additionalEnrollmentServiceRequest.getDetail().getAdmission());

        populateProgramAndBatch(wsAdditionalEnrollmentServiceRequest, additionalEnrollmentServiceRequest);


        // When no section came in, the student's section for this admission and period is looked
        // up; if none is found the section stays null.
        if (additionalEnrollmentServiceRequest.getSection() == null) {
            NameValueModel pbSection = programBatchStudentService.findSectionByAdmPeriodId(wsAdditionalEnrollmentServiceRequest.getDetail().getAdmissionId(),
                    wsAdditionalEnrollmentServiceRequest.getDetail().getProgBatchPeriodConfigId(), true);
            if (pbSection != null) {
                Section section = new Section();
                section.setId(pbSection.getId());
                additionalEnrollmentServiceRequest.setSection(section);
            }
        }

        // Loads the stored setting, forces the incoming id onto it and attaches it, so later
        // checks read stored flags such as auto follow-up and auto approve.
        ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findByServiceRequestSettingId(wsAdditionalEnrollmentServiceRequest.getServiceRequestSetting().getId());
        serviceRequestSetting.setId(wsAdditionalEnrollmentServiceRequest.getServiceRequestSetting().getId());
        additionalEnrollmentServiceRequest.setServiceRequestSetting(serviceRequestSetting);

        additionalEnrollmentServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp());
        // Every selected course becomes an unapproved, non-group mapping linked back to both the
        // request and its detail; collecting into a set merges entries the entity treats as equal.
        Set<AdditionalCourseGroupMapping> additionalCourseGroupMappings = wsAdditionalEnrollmentServiceRequest.getDetail().getAdditionalCourseGroupMappings().stream().map(mapping -> {

            AdditionalCourseGroupMapping acgm = mapper.map(mapping, AdditionalCourseGroupMapping.class);
            acgm.setIsApproved(Boolean.FALSE);
            acgm.setIsCourseGroup(Boolean.FALSE);

            acgm.setServiceRequest(additionalEnrollmentServiceRequest);
            acgm.setDetail(additionalEnrollmentServiceRequest.getDetail());

            return acgm;
        }).collect(Collectors.toSet());

        // Links the detail to its owning request and replaces its mapping set with the linked
        // entities built above.
        additionalEnrollmentServiceRequest.getDetail().setServiceRequest(additionalEnrollmentServiceRequest);
        additionalEnrollmentServiceRequest.getDetail().setAdditionalCourseGroupMapping(additionalCourseGroupMappings);

        // Only when the stored setting has no default assignee is one taken from the incoming
        // setting, carrying just its id; the approver below follows the same rule.
        if (serviceRequestSetting.getDefaultAssignee() == null) {
            WSNameValue defaultAssignee = wsAdditionalEnrollmentServiceRequest.getServiceRequestSetting().getDefaultAssignee();
            Staff assignee = new Staff();
            assignee.setId(defaultAssignee.getId());
            serviceRequestSetting.setDefaultAssignee(assignee);
        }

        if (serviceRequestSetting.getDefaultApprover() == null) {
            WSNameValue defaultApprover = wsAdditionalEnrollmentServiceRequest.getServiceRequestSetting().getDefaultApprover();
            Staff assignee = new Staff();
            assignee.setId(defaultApprover.getId());
            serviceRequestSetting.setDefaultApprover(assignee);
        }

        // Stage status and documents are derived only after the setting's defaults are complete.
        populateServiceRequestStageStatus(serviceRequestSetting, additionalEnrollmentServiceRequest);
        populateDocumentToSave(wsAdditionalEnrollmentServiceRequest, additionalEnrollmentServiceRequest);

        Long serviceRequestId;
        // Serialises creation across concurrent calls, since every request shares this one bean
        // instance.
        synchronized (this) {
            serviceRequestId = additionalEnrollmentServiceRequestService.create(additionalEnrollmentServiceRequest, serviceRequestSetting);
        }
        // Copies the entity's request id back onto the incoming web model after create.
        wsAdditionalEnrollmentServiceRequest.setRequestId(additionalEnrollmentServiceRequest.getRequestId());
        // Auto follow-up runs only when the flag is exactly TRUE; null counts as off.
        if (serviceRequestSetting.getIsAutoFollowUp() != null && serviceRequestSetting.getIsAutoFollowUp()) {

            Long userId = academiaHelper.getUserIdFromTheSecurityContext();
            Staff staff = staffService.findById(userId);
            // The logged-in location wins; the location from the request detail is used only when
            // none is logged in.
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            if (academyLocationId == null && wsAdditionalEnrollmentServiceRequest.getDetail() != null) {
                academyLocationId = wsAdditionalEnrollmentServiceRequest.getDetail().getAcademyLocationId();
            }
            AcademyLocation academyLocation = new AcademyLocation();
            FollowupDetail followUpDetail = new FollowupDetail();
            ServiceRequest serviceRequest = new ServiceRequest();
            Staff user = new Staff();
            Date now = new Date();

            Staff defaultAssignee = new Staff();
            Staff defaultApprover = new Staff();

            // Scans every program group config of the setting. When several carry an approver or
            // assignee, the last one iterated wins. With none, approver and assignee stay Staff
            // objects with no id.
            Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting.getServiceRequestProgramGroupConfig();
            for (ServiceRequestProgramGroupConfig srpg : serviceRequestProgramGroupConfig) {
                if (srpg.getDefaultApprover() != null) {
                    Staff defaultApprovers = srpg.getDefaultApprover();
                    defaultApprover.setId(defaultApprovers.getId());
                    defaultApprover.setCode(defaultApprovers.getCode());
                }

                if (srpg.getDefaultAssignee() != null) {
                    Staff defaultAssignees = srpg.getDefaultAssignee();
                    // Without a staff record for the current user, the follow-up user falls back
                    // to the config's default assignee.
                    if (staff == null) {
                        user.setId(defaultAssignees.getId());
                    }
                    defaultAssignee.setId(defaultAssignees.getId());
                    defaultAssignee.setCode(defaultAssignees.getCode());
                }
            }

            academyLocation.setId(academyLocationId);
            // A staff record found for the current user makes that user the follow-up's user,
            // overriding any assignee fallback.
            if (staff != null) {
                user.setId(userId);
            }
            serviceRequest.setId(serviceRequestId);
            // Planned and actual dates are the same instant, and the record is marked as latest
            // and as sent for approval.
            followUpDetail.setActualFollowupDate(now);
            followUpDetail.setPlannedFollowupDate(now);
            followUpDetail.setWhetherLatest(Boolean.TRUE);
            followUpDetail.setIsSendForApproval(Boolean.TRUE);
            followUpDetail.setRemarks(AUTO_FOLLOW_UP);
            followUpDetail.setServiceRequest(serviceRequest);
            followUpDetail.setApprover(defaultApprover);
            followUpDetail.setAssignee(defaultAssignee);
            followUpDetail.setUser(user);
            followUpDetail.setAcademyLocation(academyLocation);
            // Saved with SUBMITTED status, passing on the setting's auto-approve flag.
            serviceRequestService.saveFollowUpDetails(followUpDetail, ServiceRequestStatusEnum.SUBMITTED.getId(), serviceRequestSetting.getIsAutoApprove());
        }

        return serviceRequestId;
    }

    @GET
    @Path("/findByRequestId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSAdditionalEnrollmentServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
        AdditionalEnrollmentServiceRequest request = additionalEnrollmentServiceRequestService
                .findByRequestId(requestId);
        // Must run before mapping so the resolved defaults and program group configs appear in the
        // response.
        enrichServiceRequestSetting(request);
        WSAdditionalEnrollmentServiceRequest wsRequest = mapper.map(request, WSAdditionalEnrollmentServiceRequest.class);
        populateCourseGroupMappings(request, wsRequest);
        populateDocuments(request, wsRequest);
        return wsRequest;
    }

    /**
     * Two checks, each throwing a validation exception with a message key: first an existing
     * additional course request for the same admission and setting, then an empty course
     * selection.
     */
    private void validateRequest(
            WSAdditionalEnrollmentServiceRequest wsAdditionalEnrollmentServiceRequest) {
        if (serviceRequestService.isAdditionalCourseServiceRequestExist(
                wsAdditionalEnrollmentServiceRequest.getDetail().getAdmissionId(),
                wsAdditionalEnrollmentServiceRequest.getServiceRequestSetting().getId()
        )) {
            throw new AcademiaApplicationException(
                    "ADDITIONAL_COURSE_REQUEST_ALREADY_EXIST",
                    ErrorCodeEnum.VALIDATION_EXCEPTION
            );
        }
        if (wsAdditionalEnrollmentServiceRequest.getDetail()
                .getAdditionalCourseGroupMappings().isEmpty()) {
            throw new AcademiaApplicationException(
                    "ADDITIONAL_COURSE_NOT_SELECTED",
                    ErrorCodeEnum.VALIDATION_EXCEPTION
            );

        }
    }

    /**
     * Throws REGISTRATION_DATE_PASSED when the registration window for the request's period config
     * has closed. Example: with an end date of yesterday, endDate.before(now) is true, so it
     * throws; when no end date is found it passes.
     */
    private void validateRegistrationDate(WSAdditionalEnrollmentServiceRequest wsAdditionalEnrollmentServiceRequest) {
        if (wsAdditionalEnrollmentServiceRequest.getDetail().getAdditionalCourseGroupMappings() != null) {
            // Mappings without a period config id inherit the one from the detail.
            for (WSAdditionalCourseGroupMapping mapping : wsAdditionalEnrollmentServiceRequest.getDetail().getAdditionalCourseGroupMappings()) {
                if (mapping.getProgBatchPeriodConfigId() == null) {
                    mapping.setProgBatchPeriodConfigId(wsAdditionalEnrollmentServiceRequest.getDetail().getProgBatchPeriodConfigId());
                }
            }
        }
        // Try setup-specific end dates first
        List<WSRegistrationTermSetupDetailModel> setups = registrationTermSetupDetailService
                .getRegistrationSetupDetailsByPeriodId(wsAdditionalEnrollmentServiceRequest.getDetail().getProgBatchPeriodConfigId());
        Date now = new Date();
        Date endDate = null;
        // Only the first setup is read. Portal id 3 selects the student end date and any other
        // non-null id the admin end date; a null portal id leaves no end date from this step.
        if (setups != null && !setups.isEmpty()) {
            WSRegistrationTermSetupDetailModel s = setups.get(0);
            if (wsAdditionalEnrollmentServiceRequest.getPortalId() != null) {
                endDate = wsAdditionalEnrollmentServiceRequest.getPortalId().longValue() == 3L
                        ? s.getStudentEndDateTime() : s.getAdminEndDateTime();
            }
        }
        // When no setup end date applies, the last of the period's dates is used; for example, a
        // two-element array gives dates[1].
        if (endDate == null) {
            // Fall back to period configuration dates
            Date[] dates = programBatchPeriodConfigurationService.findDatesByPeriodId(wsAdditionalEnrollmentServiceRequest.getDetail().getProgBatchPeriodConfigId());
            if (dates != null && dates.length > 0) {
                endDate = dates[dates.length - 1];
            }
        }

        if(endDate!=null && endDate.before(now)){
            throwDatePassed();
        }
    }

    /**
     * Uses the detail's batch and program ids; if either is missing, both are replaced from the
     * admission's first program batch record. Id-only references are set only when both ids end up
     * non-null; otherwise batch and program stay as mapped.
     */
    private void populateProgramAndBatch(WSAdditionalEnrollmentServiceRequest wsAdditionalEnrollmentServiceRequest, AdditionalEnrollmentServiceRequest additionalEnrollmentServiceRequest) {
        Long batchId = wsAdditionalEnrollmentServiceRequest.getDetail().getBatchId();
        Long programId = wsAdditionalEnrollmentServiceRequest.getDetail().getProgramId();
        if (batchId == null || programId == null) {
            List<WSProgramBatchDataModel> list = admissionService.findAllProgramByAdmissionId(wsAdditionalEnrollmentServiceRequest.getDetail().getAdmissionId());
            if (list != null && !list.isEmpty()) {
                batchId = list.get(0).getBatchId();
                programId = list.get(0).getProgramId();
            }
        }
        if (batchId != null && programId != null) {
            Batch batch = new Batch();
            batch.setId(batchId);
            Program program = new Program();
            program.setId(programId);
            additionalEnrollmentServiceRequest.setBatch(batch);
            additionalEnrollmentServiceRequest.setProgram(program);
        }
    }

    private void throwDatePassed() {
        throw new AcademiaApplicationException("REGISTRATION_DATE_PASSED", ErrorCodeEnum.VALIDATION_EXCEPTION);
    }

    /**
     * Resolution is needed when the setting has no default assignee, or when it is not
     * auto-approve and has no default approver; it is skipped when there is no requester. Walks
     * the requester's program batch records in order and applies the first non-empty config set
     * found for a program that has a program group.
     */
    private void enrichServiceRequestSetting(AdditionalEnrollmentServiceRequest request) {
        ServiceRequestSetting setting = request.getServiceRequestSetting();
        boolean needsResolution = setting.getDefaultAssignee() == null
                || (!Boolean.TRUE.equals(setting.getIsAutoApprove()) && setting.getDefaultApprover() == null);
        if (!needsResolution || request.getDetail().getServiceRequest().getRequester() == null) return;
        Long studentId = request.getDetail().getServiceRequest().getRequester().getId();
        List<ProgramBatchStudent> students = programBatchStudentService.findByStudentId(studentId, null, true);
        for (ProgramBatchStudent pbs : students) {
            Program program = pbs.getBatch().getProgram();
            if (program != null && program.getProgramGroup() != null) {
                Set<ServiceRequestProgramGroupConfig> configs = fetchProgramGroupConfig(setting, program);
                if (!configs.isEmpty()) { applyDefaults(setting, configs); break; }
            }
        }
    }

    /**
     * Program-level settings look up configs by program id and others by the program's group id;
     * the unused key is passed as null.
     */
    private Set<ServiceRequestProgramGroupConfig> fetchProgramGroupConfig(ServiceRequestSetting setting, Program program) {
        boolean isProgramLevel = Boolean.TRUE.equals(setting.getIsProgramLevel());
        return isProgramLevel
                ? srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(setting.getId(), null, program.getId())
                : srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(setting.getId(), program.getProgramGroup().getId(), null);
    }

    /**
     * Each config with an approver or assignee overwrites the setting's default, so the last one
     * iterated wins. The principal on each config's program group details is cleared before the
     * set is attached to the setting.
     */
    private void applyDefaults(ServiceRequestSetting setting, Set<ServiceRequestProgramGroupConfig> configs) {
        for (ServiceRequestProgramGroupConfig cfg : configs) {
            if (cfg.getDefaultApprover() != null) setting.setDefaultApprover(cfg.getDefaultApprover());
            if (cfg.getDefaultAssignee() != null) setting.setDefaultAssignee(cfg.getDefaultAssignee());
            cfg.getProgramGroupDetails().setPrincipal(null);
        }
        setting.setServiceRequestProgramGroupConfig(configs);
    }

    /**
     * With no mappings it returns at once, so batch id, program id and approval details keep
     * whatever the mapper produced.
     */
    private void populateCourseGroupMappings(AdditionalEnrollmentServiceRequest request,
                                             WSAdditionalEnrollmentServiceRequest wsRequest) {
        if (request.getDetail().getAdditionalCourseGroupMapping().isEmpty()) return;
        wsRequest.getDetail().setAdditionalCourseGroupMappings(
                request.getDetail().getAdditionalCourseGroupMapping().stream()
                        .map(this::toWsCourseGroupMapping)
                        .collect(Collectors.toSet())
        );
        // Batch and program must be present on the request here, since their ids are read
        // directly.
        wsRequest.getDetail().setBatchId(request.getBatch().getId());
        wsRequest.getDetail().setProgramId(request.getProgram().getId());
        // Each approval detail is rebuilt carrying only its own course mappings.
        wsRequest.setApprovalDetails(
                request.getApprovalDetails().stream()
                        .map(this::toWsApprovalDetail)
                        .collect(Collectors.toSet())
        );
    }

    /**
     * Adds course code, course name, variant code and period name from the linked entities, which
     * must all be present. The course group flag and id are set only when the mapping is a course
     * group with an identified group.
     */
    private WSAdditionalCourseGroupMapping toWsCourseGroupMapping(AdditionalCourseGroupMapping mapping) {
        WSAdditionalCourseGroupMapping ws = mapper.map(mapping, WSAdditionalCourseGroupMapping.class);
        ws.setCourseCode(mapping.getCourse().getCourseCodeName());
        ws.setCourseName(mapping.getCourse().getCourseName());
        ws.setCourseVariantCode(mapping.getCourseVariant().getCourseVariantCode());
        ws.setPeriodName(mapping.getProgramBatchPeriodConfiguration().getProgramPeriodName());
        ws.setIsApproved(mapping.getIsApproved());
        if (Boolean.TRUE.equals(mapping.getIsCourseGroup())
                && mapping.getCourseGroup() != null
                && mapping.getCourseGroup().getId() != null) {
            ws.setIsCourseGroup(Boolean.TRUE);
            ws.setCourseGroupId(mapping.getCourseGroup().getId());
        }

        return ws;
    }

    /**
     * Only the mappings are copied; other approval fields stay unset.
     */
    private WSApprovalDetail toWsApprovalDetail(ApprovalDetail approvalDetail) {
        WSApprovalDetail wsApprovalDetail = new WSApprovalDetail();
        wsApprovalDetail.setAdditionalCourseGroupMappings(approvalDetail.getAdditionalCourseGroupMappings().stream().map(this::toWsCourseGroupMapping).collect(Collectors.toSet()));
        return wsApprovalDetail;
    }


    @Override
    @POST
    @Path("/saveApprovalDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveApprovalDetails(ApprovalDetailModel approvalDetailModel) {

        ApprovalDetail approvalDetail = mapper.map(approvalDetailModel.getApprovalDetail(), ApprovalDetail.class);
        ServiceRequestSetting serviceRequestSetting = mapper.map(approvalDetailModel.getServiceRequestSetting(), ServiceRequestSetting.class);
        approvalDetail.setWhetherLatest(true);
        return additionalEnrollmentServiceRequestService.saveApprovalDetails(approvalDetail, approvalDetailModel.getApprovalDetail().getAdditionalCourseGroupMappings(), serviceRequestSetting);
    }

    @POST
    @Path("/saveExecutionDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
        ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
        return additionalEnrollmentServiceRequestService.saveExecutionDetails(executionDetail);
    }

}
