package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exam.main.service.ExamSpecialGradeService;
import in.oblaro.academia.server.exam.obe.service.ExamEventQuestionDetailsService;
import in.oblaro.academia.server.exam.util.ExamAsyncService;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CourseVariantEventMappingService;
import in.oblaro.academia.server.service.DataGridService;
import in.oblaro.academia.server.service.DeleteMarkEntryService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationGroupApplicationsService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExamResultCalculationService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.MarkEntryEmailAttachmentService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.QuestionPaperStudentDetailsService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.messaging.service.SystemMsgEventService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * REST resource under /examinationResult. Every endpoint requires the COREERP authority.
 */
@Component
@Path("/examinationResult")
public class ExaminationResultResource {

    /**
     * The same event code is used both to check that the automated marks email is enabled and to
     * raise it.
     */
    private static final String AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE = "AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE";

    private static final String MAPPING_FOR_UNIQUE_CODE = "mappingForUniqueCode";

    private static final String EVALUATION_REMARK_GRID = "Academia.view.examinationcenters.remark.EvaluationRemarkGrid";
    private static final String SUCESS = "SUCESS";
    private static final String CONTENT_DISPOSITION = "Content-Disposition";
    private static final String ATTACHMENT_FILENAME = "attachment; filename=";
    private static final String MAPPING_FOR_EXAM_PROGRAM_BATCH = "mappingForExamProgramBatch";

    public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");
    private static final String UPDATE_MARKENTRY_REMARK_MANDATORY = "UpdateMarkEntryRemarkMandatory";
    public static final Logger DELETE_MARK_ENTRY_LOGGER = LogManager.getLogger("DeleteMarkEntryLogger");
    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private EvaluationGroupService evaluationGroupService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserAcademyLocationRoleService userAcademyLocationRoleService;

    @Autowired
    private ProgramService programService;

    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    @Autowired
    private ExamEventDetailService examEventDetailService;

    @Autowired
    private CourseVariantEventMappingService courseVariantEventMappingService;

    @Autowired
    private QuestionPaperStudentDetailsService questionPaperStudentDetailsService;

    @Autowired
    private ExamEventQuestionDetailsService examEventQuestionDetailsService;

    @Autowired
    private StudentJourneyService studentJourneyService;

    @Autowired
    @Lazy
    private DataGridService dataGridService;

    @Autowired
    private StudentCourseAttendanceService studentCourseAttendanceService;

    @Autowired
    private EvaluationSequenceDetailService evaluationSequenceDetailService;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private FileHandler fileHandler;

    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Autowired
    private MarkEntryEmailAttachmentService markEntryEmailAttachmentService;

    @Autowired
    private SystemMsgEventService systemMsgEventService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private DeleteMarkEntryService deleteMarkEntryService;

    @Autowired
    private ExamResultCalculationService examResultCalculationService;

    @Autowired
    private ExamAsyncService examAsyncService;

    @Autowired
    private ExamSpecialGradeService examSpecialGradeService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private EvaluationPlanService evaluationPlanService;

    @Autowired
    private EvaluationGroupApplicationsService evaluationGroupApplicationsService;

    @Autowired
    private OrganizationService organizationService;

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSExaminationResultAddUpdate findById(@QueryParam("id") Long id) {
        ExaminationResult examinationResult = examinationResultService.findById(id);
        return mapper.map(examinationResult, WSExaminationResultAddUpdate.class);
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSExaminationResultAddUpdate> findAll() {
        List<ExaminationResult> examinationResultList = examinationResultService.findAll();
        List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdateList = new ArrayList<>();
        // Maps every stored result, so the response grows with the table.
        examinationResultList.forEach(examinationResult -> {
            wsExaminationResultAddUpdateList.add(mapper.map(examinationResult, WSExaminationResultAddUpdate.class));
        });

        return wsExaminationResultAddUpdateList;
    }

    @GET
    @Path("/getSelectedStudentByQuesPaperId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSExaminationResultAddUpdate> findExaminationResultByQuestionPaperId(@QueryParam("questionPaperId") Long questionPaperId) {
        List<ExaminationResult> examinationResultList = examinationResultService.findExaminationResultByQuestionPaperId(questionPaperId);
        List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdateList = new ArrayList<>(examinationResultList.size());
        examinationResultList.forEach(examinationResult -> wsExaminationResultAddUpdateList.add(mapper.map(examinationResult, WSExaminationResultAddUpdate.class)));
        return wsExaminationResultAddUpdateList;
    }

    /**
     * Saves examination results for students as attended, after mapping them with their evaluation group.
     *
     * @see WSExaminationResultAddUpdate
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
        List<ExaminationResult> examinationResults = new ArrayList<>(wsExaminationResultAddUpdate.size());

        for (WSExaminationResultAddUpdate wsResult : wsExaminationResultAddUpdate) {
            ExaminationResult result = mapper.map(wsResult, ExaminationResult.class);
            // Every entry is marked attended with calculation pending, whatever the client sent in
            // those fields.
            result.setWhetherExamAttended(true);
            result.setCalculationDone(false);
            examinationResults.add(result);
        }
        // Evaluation groups are attached before saving, so the saved rows carry their group.
        examinationResults = examinationResultService.mapStudentWithEvaluationGroup(examinationResults,false);
        examinationResultService.saveExamResult(examinationResults);

        // Returns 1 whatever the number of rows saved.
        return 1L;
    }

    /**
     * Used in Markentry Save
     *
     * @return the result of saving the mark entries, or 0L when nothing is given
     * @see WSExaminationResultAddUpdate
     */
    @POST
    @Path("/saveMarkentryForStudent")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveMarkentryForStudent(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
        // Null or empty input returns 0 without calling any service.
        if (wsExaminationResultAddUpdate == null || wsExaminationResultAddUpdate.isEmpty()) {
            return 0L;
        }
        List<ExaminationResult> examinationResults = new ArrayList<>(wsExaminationResultAddUpdate.size());
        // The scheme flag and evaluation plan are read from the first entry only and applied to
        // the whole batch, so all entries are expected to share them.
        Boolean isDynamicScheme = wsExaminationResultAddUpdate.get(0).getIsDynamicScheme();
        Long evaluationPlanId = wsExaminationResultAddUpdate.get(0).getEvaluationPlanId();
        // Unique codes for the whole batch are resolved in one lookup before the loop.
        Map<String, Long> uniqueCodeMap = getUniqueCodeMap(wsExaminationResultAddUpdate);
        for (WSExaminationResultAddUpdate examinationResult : wsExaminationResultAddUpdate) {
            // This must run before mapping so the entity carries the resolved admission id. An
            // entry that already has an admission id keeps it.
            setAdmissionIdAsPerUniqueCode(uniqueCodeMap, examinationResult);
            ExaminationResult result = mapper.map(examinationResult, ExaminationResult.class);
            // A new detail holding only the id is attached, so the result refers to its sequence
            // detail by id alone.
            EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
            evaluationSequenceDetail.setId(examinationResult.getEvaluationSequenceDetailId());
            result.setEvaluationSequenceDetail(evaluationSequenceDetail);
            examinationResults.add(result);
        }
        // The automated email is raised only when the first entry names a faculty and the event
        // code is enabled. It is raised before the marks are saved.
        if (wsExaminationResultAddUpdate != null && !wsExaminationResultAddUpdate.isEmpty() && wsExaminationResultAddUpdate.get(0) != null && wsExaminationResultAddUpdate.get(0).getFacultyId() != null && systemMsgEventService.findByEventCodeForMarks(AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE)) {
            Long emailCreatedId = emailAttachment(wsExaminationResultAddUpdate);
            Object[] contextData = new Object[]{emailCreatedId};
            userTriggeredEventProcessorService.processEvent(AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE, contextData);
        }

        Long result = examinationResultService.saveMarkentryMapping(examinationResults, isDynamicScheme, false, evaluationPlanId);

        return result;
    }

    private void setAdmissionIdAsPerUniqueCode(Map<String, Long> uniqueCodeMap, WSExaminationResultAddUpdate examinationResult) {
        // Blank codes are never looked up, and a code missing from the map leaves the admission id
        // null.
        if (examinationResult.getAdmissionId() == null && StringUtils.isNotBlank(examinationResult.getExamUniqueCode())) {
            Long admissionId = uniqueCodeMap.get(examinationResult.getExamUniqueCode());
            if (admissionId != null) {
                examinationResult.setAdmissionId(admissionId);
            }
        }
    }

    private Map<String, Long> getUniqueCodeMap(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
        // This uses the same filter as setAdmissionIdAsPerUniqueCode, so only codes that can be
        // applied are sent. Duplicate codes are passed as they are.
        List<String> uniqueCodeList = wsExaminationResultAddUpdate.stream().filter(examinationResult -> examinationResult.getAdmissionId() == null && StringUtils.isNotBlank(examinationResult.getExamUniqueCode())).map(WSExaminationResultAddUpdate::getExamUniqueCode).collect(Collectors.toList());
        Map<String, Long> uniqueCodeMap = new HashMap<>();
        // With nothing to resolve, the service is not called and an empty map is returned.
        if (!CollectionUtils.isEmpty(uniqueCodeList)) {
            uniqueCodeMap = examinationResultService.getUniqueResult(uniqueCodeList);
        }
        return uniqueCodeMap;
    }

    @GET
    @Path("/getSelectedStudentByEvalSeqDetailId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSExaminationResultAddUpdate> getSelectedStudentByEvalSeqDetailId(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("evalSeqDetailId") Long evalSeqDetailId,
            @QueryParam("whetherExamAttended") Boolean whetherExamAttended,
            @QueryParam("evaluationPlanId") Long evaluationPlanId,
            @QueryParam("evaluationGroupId") Long evaluationGroupId,
            @QueryParam("courseId") Long courseId,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("sectionId") Long sectionId,
            @QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("evaluationType") String evaluationType,
            @QueryParam("evaluationStage") String evaluationStage,
            @QueryParam("status") Boolean status,
            @QueryParam("isHostFacultyCheck") Boolean isHostFacultyCheck) {
        // Empty rather than null when no course variant is given.
        List<Long> courseVariantIds = courseVariantId != null ? Collections.singletonList(courseVariantId) : Collections.emptyList();
        List<Long> eventIds = Collections.singletonList(evalSeqDetailId);
        Set<Long> sectionIds = new HashSet<>();
        List<ExaminationResult> examinationResultList = examinationResultService.findExaminationResultByEvalSeqDetailId(null, evalSeqDetailId, whetherExamAttended,
                evaluationPlanId, evaluationGroupId, courseId, programId, batchId, periodId, sectionId, courseVariantId, evaluationType, evaluationStage, status);
        List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdateList = new ArrayList<>(examinationResultList.size());
        WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
        // The copy-event check is made once and the same flag is applied to every row.
        boolean isEditable = evaluationSequenceDetailService.checkIsCopyEvent(evalSeqDetailId);
        List<String> listRole = new ArrayList<>();
        // Roles are loaded only when isHostFacultyCheck is null or false. With true, listRole
        // stays empty and hostFacultyOrSysadminCheck also returns false, so every anonymous row
        // gets the unique-code mapping.
        if (isHostFacultyCheck == null  || ( isHostFacultyCheck != null && Boolean.FALSE.equals(isHostFacultyCheck))) {
             updateRoles(loggedInUser, listRole);
        }
        Boolean whetherQPApplicable = questionPaperStudentDetailsService.findAllQPMarkEntryDetails(courseVariantId, evalSeqDetailId);
        // Sections come from the fetched results, so the status lookup covers every section
        // present, not only sectionId.
        updateSectionIds(sectionIds, examinationResultList);
        Map<String, String> eventStatusMap = courseVariantEventMappingService.getAssessmentEventStatus(eventIds, courseVariantIds, sectionIds, null);
        DropDown byValue = dropDownService.getByTypeForRemark(UPDATE_MARKENTRY_REMARK_MANDATORY);


        ForkJoinPool customThreadPool = null;
        try {
            customThreadPool = new ForkJoinPool(4);
            // forEachOrdered runs the action on one element at a time, in the encounter order of
            // examinationResultList. The unsynchronized ArrayList therefore receives rows one by
            // one, in the order the service returned them.
            examinationResultList.parallelStream().forEachOrdered(examinationResult -> {
                // Anonymous events are mapped with the unique code mapping unless the user is an examiner, revaluer or system user
                if (Boolean.TRUE.equals(examinationResult.getEvaluationSequenceDetail().getWhetherEvalAnonymous())) {
                    if (listRole != null && !listRole.isEmpty()) {
                        if (!listRole.contains("EXAMINER") && !listRole.contains("REVALUER")) {
                            WSExaminationResultAddUpdate wsExaminationResultAddUpdate = mapper.map(examinationResult, WSExaminationResultAddUpdate.class, MAPPING_FOR_UNIQUE_CODE);
                            updateCommonPropertiesForAnonymous(evalSeqDetailId, courseVariantId, eventStatusMap, examinationResult, wsExaminationResultAddUpdate);
                            updateCommonProperties(examinationResult, wsExaminationResultAddUpdate, whetherQPApplicable, isEditable, byValue);
                            wsExaminationResultAddUpdateList.add(wsExaminationResultAddUpdate);
                        } else {
                            WSExaminationResultAddUpdate wsExaminationResultAddUpdate = mapper.map(examinationResult, WSExaminationResultAddUpdate.class, MAPPING_FOR_EXAM_PROGRAM_BATCH);
                            updateCommonPropertiesForAnonymous(evalSeqDetailId, courseVariantId, eventStatusMap, examinationResult, wsExaminationResultAddUpdate);
                            updateCommonProperties(examinationResult, wsExaminationResultAddUpdate, whetherQPApplicable, isEditable, byValue);
                            wsExaminationResultAddUpdateList.add(wsExaminationResultAddUpdate);
                        }
                    } else if (hostFacultyOrSysadminCheck(isHostFacultyCheck, loggedInUser)) {
                        WSExaminationResultAddUpdate wsExaminationResultAddUpdate = mapper.map(examinationResult, WSExaminationResultAddUpdate.class, MAPPING_FOR_EXAM_PROGRAM_BATCH);
                        updateCommonPropertiesForAnonymous(evalSeqDetailId, courseVariantId, eventStatusMap, examinationResult, wsExaminationResultAddUpdate);
                        updateCommonProperties(examinationResult, wsExaminationResultAddUpdate, whetherQPApplicable, isEditable, byValue);
                        wsExaminationResultAddUpdateList.add(wsExaminationResultAddUpdate);
                    } else {
                        WSExaminationResultAddUpdate wsExaminationResultAddUpdate = mapper.map(examinationResult, WSExaminationResultAddUpdate.class, MAPPING_FOR_UNIQUE_CODE);
                        updateCommonPropertiesForAnonymous(evalSeqDetailId, courseVariantId, eventStatusMap, examinationResult, wsExaminationResultAddUpdate);
                        updateCommonProperties(examinationResult, wsExaminationResultAddUpdate, whetherQPApplicable, isEditable, byValue);
                        wsExaminationResultAddUpdateList.add(wsExaminationResultAddUpdate);
                    }
                } else {
                    WSExaminationResultAddUpdate wsExaminationResultAddUpdate = mapper.map(examinationResult, WSExaminationResultAddUpdate.class, MAPPING_FOR_EXAM_PROGRAM_BATCH);
                    if (Boolean.TRUE.equals(examinationResult.getEvaluationSequenceDetail().getWhetherDynamicEvent())) {
                        wsExaminationResultAddUpdate.setIsDynamicScheme(true);
                        // The result's period must be set for dynamic events, because its id is
                        // read here.
                        EvalSeqDetailFieldList examEventDetail = examEventDetailService.findAllByEventAndCourseVariantId(evalSeqDetailId, courseVariantId, examinationResult.getPeriod().getId());
                        if (examEventDetail != null) {
                            wsExaminationResultAddUpdate.setExamEventStatus(getExamEventStatus(examEventDetail));
                            wsExaminationResultAddUpdate.setEventName(examEventDetail.getEventName());
                            if (examEventDetail.getExamStatus() != null) {
                                wsExaminationResultAddUpdate.setDynamicEventStatus(examEventDetail.getExamStatus().toString());
                            }
                        }
                    } else {
                        wsExaminationResultAddUpdate.setIsDynamicScheme(false);
                        // Non-dynamic events show their detail sequence number as the event name.
                        wsExaminationResultAddUpdate.setEventName(examinationResult.getEvaluationSequenceDetail().getDetailSequenceNumber());
                    }
                    // A key absent from the status map gives a null event status.
                    String mapKey = getMapKey(evalSeqDetailId, sectionId, courseVariantId, examinationResult);
                    wsExaminationResultAddUpdate.setEventStatus(eventStatusMap.containsKey(mapKey) ? eventStatusMap.get(mapKey) : null);
                    wsExaminationResultAddUpdate.setResultPublishMode(examinationResult.getEvaluationSequenceDetail().getResultPublishMode());
                    wsExaminationResultAddUpdate.setWhetherPublish(examinationResult.getWhetherPublish());
                    wsExaminationResultAddUpdate.setIsResultPublish(examinationResult.getEvaluationSequenceDetail().getIsResultPublish());
                    updateCommonProperties(examinationResult, wsExaminationResultAddUpdate, whetherQPApplicable, isEditable, byValue);
                    wsExaminationResultAddUpdateList.add(wsExaminationResultAddUpdate);
                }

            });
        } catch (Exception e) {
            // Any failure while mapping is logged, and the rows mapped up to that point are
            // returned instead of an error response.
            JOB_LOGGER.error("Error :: ", e);
            return wsExaminationResultAddUpdateList;
        } finally {
            if (customThreadPool != null) {
                // Shutdown in finally releases the pool on both the normal and the failing path.
                customThreadPool.shutdown();
            }
        }

        return wsExaminationResultAddUpdateList;
    }

    /**
     * True only when isHostFacultyCheck is not TRUE and the logged-in user is flagged as a system
     * user. A null system-user flag counts as false.
     */
    private boolean hostFacultyOrSysadminCheck(Boolean isHostFacultyCheck, WSUser loggedInUser) {
        return (isHostFacultyCheck == null || ( isHostFacultyCheck != null && Boolean.FALSE.equals(isHostFacultyCheck)) ) && Boolean.TRUE.equals(loggedInUser.getWhetherSystemUser());
    }

    
}
