/*
 * Serves the REST endpoints under /examinationResult for exam results: mark entry and attendance,
 * result listings, deletion and recalculation, special grades, moderation, assessment reports and
 * student-portal lookups for assessment groups. Most endpoints work the same way: parse
 * comma-separated id strings through DAOUtil into lists, call a service, and map the returned
 * entities or models to WS DTOs with the Dozer mapper. Paged grids usually run the same service
 * query twice, once with a DataListCriteria for the page and once with null criteria, using the
 * size of the second result as the total. Report endpoints read a JSON form field into
 * ExportDocumentData, ask a service for bytes and return them as a download attachment. The class
 * keeps no per-request state in fields; only injected services and constants are shared, while the
 * threaded work in the student listing and delete endpoints uses collections local to the call.
 */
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
import in.oblaro.academia.common.enumeration.RuleForAbsentsEnum;
import in.oblaro.academia.common.wsentity.WSDetailedSequenceRepeated;
import in.oblaro.academia.common.wsentity.WSEvaluationGroup;
import in.oblaro.academia.common.wsentity.WSExamTimeSlotGridModel;
import in.oblaro.academia.common.wsentity.WSExaminationMarksDistributionChart;
import in.oblaro.academia.common.wsentity.WSExaminationResultListing;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.DetailedSequenceRepeatedModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import javax.ws.rs.DELETE;
import org.jfree.util.Log;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceModel;
import in.oblaro.academia.common.wsentity.WSEvaluationStudentRemark;
import in.oblaro.academia.common.wsentity.WSEventModel;
import in.oblaro.academia.common.wsentity.WSExamReport;
import in.oblaro.academia.common.wsentity.WSMarkEntryModel;
import in.oblaro.academia.server.config.FileServletProperties;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.GridDataModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import org.dozer.MappingException;
import org.springframework.validation.BindException;
import in.oblaro.academia.common.wsentity.WSAnonymousEventReportModel;
import in.oblaro.academia.common.wsentity.WSExamAttendance;
import in.oblaro.academia.common.wsentity.WSExamEligibilityModel;
import in.oblaro.academia.server.model.AnonymousEventReportModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamEligibilityModel;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplyForEvaluationGroupListing;
import in.oblaro.academia.common.wsentity.WSExamDetentionEventModel;
import in.oblaro.academia.common.wsentity.WSExamResultUpdateSpecialGrade;
import in.oblaro.academia.common.wsentity.WSExaminationStudentRevaluationModel;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import java.io.IOException;
import java.util.Date;
import javax.ws.rs.FormParam;
import javax.ws.rs.core.Response;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import in.oblaro.academia.common.wsentity.WSExamResultDeletionModel;
import in.oblaro.academia.common.wsentity.WSExamResultEventModel;
import in.oblaro.academia.common.wsentity.WSManageMarksModerationModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSRosterReportModel;
import in.oblaro.academia.server.model.ExamResultEventModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.RosterReportModel;
import javax.ws.rs.core.Response.ResponseBuilder;
import in.oblaro.academia.common.wsentity.WSCodeValueCategoryModel;
import in.oblaro.academia.common.wsentity.WSExaminationStudentRevalModel;
import in.oblaro.academia.server.model.CourseBasicModel;
import in.oblaro.academia.server.model.StudentAssessmentReportChildModel;
import in.oblaro.academia.server.model.StudentAssessmentReportParentModel;
import javax.ws.rs.PUT;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.wsentity.StudentProgressionModel;
import in.oblaro.academia.common.wsentity.WSExamResultPublishUpdateModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.StudentResultReportParentModel;
import com.fasterxml.jackson.core.JsonProcessingException;
import in.oblaro.academia.common.wsentity.ExportDocumentDataRemarkReport;
import in.oblaro.academia.server.model.ExamGroupApplicationsModel;
import in.oblaro.academia.server.model.ExamGroupFilterModel;
import in.oblaro.academia.server.model.ExamGroupGridModel;
import in.oblaro.academia.server.model.ExamStudentHierarchyAIM;
import in.oblaro.academia.server.model.ExamStudentHierarchyEventAIM;
import in.oblaro.academia.server.model.MappedEventModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;

@Component
@Path("/examinationResult")
public class ExaminationResultResource {

    /**
     * Used for two things in saveMarkentryForStudent: as the code asked of SystemMsgEventService
     * to find out whether the automated email event is enabled, and as the event code passed to
     * the user-triggered event processor once the email attachment record exists.
     */
    private static final String AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE = "AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE";

    /**
     * Dozer map id for anonymous events. The student listing uses it when the caller has
     * examination roles but neither EXAMINER nor REVALUER, and when the caller has no such roles
     * and does not pass the host-faculty/system-user check.
     */
    private static final String MAPPING_FOR_UNIQUE_CODE = "mappingForUniqueCode";

    /**
     * The remark grid lookup in findAllExaminationResultForRemark writes this same grid name as a
     * literal, so changing only this constant does not change which grid configuration is read
     * there.
     */
    private static final String EVALUATION_REMARK_GRID = "Academia.view.examinationcenters.remark.EvaluationRemarkGrid";
    /**
     * The SP assessment record endpoints return this same spelling as literals, so callers receive
     * exactly this text.
     */
    private static final String SUCESS = "SUCESS";
    /**
     * The report download endpoints build this header name and the attachment prefix below inline
     * as literals, so these constants do not control their output.
     */
    private static final String CONTENT_DISPOSITION = "Content-Disposition";
    private static final String ATTACHMENT_FILENAME = "attachment; filename=";
    /**
     * Dozer map id for every non-anonymous event row. Anonymous rows also get it when the caller
     * is an examiner or revaluer, or is a system user with the host-faculty check off.
     */
    private static final String MAPPING_FOR_EXAM_PROGRAM_BATCH = "mappingForExamProgramBatch";

    /**
     * Receives errors thrown while the student listing builds its rows in parallel; after such an
     * error the listing returns the rows built so far.
     */
    public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");
    /**
     * Drop-down type read once per student listing call; a value of "Yes", in any case, marks
     * every returned row as needing a remark.
     */
    private static final String UPDATE_MARKENTRY_REMARK_MANDATORY = "UpdateMarkEntryRemarkMandatory";
    /**
     * Logs the delete count and every per-id, future and unmap failure, all at debug level, so
     * these failures only show when this logger is enabled for debug.
     */
    public static final Logger DELETE_MARK_ENTRY_LOGGER = LogManager.getLogger("DeleteMarkEntryLogger");
    /** The examination result service. */
    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private EvaluationGroupService evaluationGroupService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    /** The mapper. */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserAcademyLocationRoleService userAcademyLocationRoleService;

    /** The program service. */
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

    /**
     * Used by recalculate, which updateModerationMarks also calls after saving moderation points.
     */
    @Autowired
    private ExamResultCalculationService examResultCalculationService;

    /**
     * Receives the deletion models produced by both delete paths so that results affected by a
     * deleted mark entry are recalculated off the request thread.
     */
    @Autowired
    private ExamAsyncService examAsyncService;

    /** The exam special grade service. */
    @Autowired
    private ExamSpecialGradeService examSpecialGradeService;

    @Autowired
    private StudentService studentService;

    /** The evaluation plan service. */
    @Autowired
    private EvaluationPlanService evaluationPlanService;

    @Autowired
    private EvaluationGroupApplicationsService evaluationGroupApplicationsService;

    /** The organization service. */
    @Autowired
    private OrganizationService organizationService;

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSExaminationResultAddUpdate findById(@QueryParam("id") Long id) {
        // Loads one result by id and converts it with the default Dozer mapping; unlike the
        // student listing, no extra fields are filled in afterwards.
        ExaminationResult examinationResult = examinationResultService.findById(id);
        return mapper.map(examinationResult, WSExaminationResultAddUpdate.class);
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSExaminationResultAddUpdate> findAll() {
        // Loads every examination result and maps each one, so the response grows with the whole
        // table; nothing here pages or filters.
        List<ExaminationResult> examinationResultList = examinationResultService.findAll();
        List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdateList = new ArrayList<>();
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
        // The list is pre-sized to the result count, and each entity is mapped with the default
        // Dozer mapping in service order.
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
        // Every incoming row is forced to attended and not-yet-calculated whatever the client
        // sent, so results created here always start in that state before evaluation-group
        // mapping.
        List<ExaminationResult> examinationResults = new ArrayList<>(wsExaminationResultAddUpdate.size());

        for (WSExaminationResultAddUpdate wsResult : wsExaminationResultAddUpdate) {
            ExaminationResult result = mapper.map(wsResult, ExaminationResult.class);
            result.setWhetherExamAttended(true);
            result.setCalculationDone(false);
            examinationResults.add(result);
        }
        // The service returns the list to save, and that list replaces the local one; saving the
        // list built above instead would drop whatever the evaluation-group mapping step set.
        examinationResults = examinationResultService.mapStudentWithEvaluationGroup(examinationResults,false);
        examinationResultService.saveExamResult(examinationResults);

        // Returns the constant 1 whatever the number of rows saved; a failure reaches the caller
        // only as an exception thrown by the service calls above.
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
        // Null or empty input returns 0 without any service call. This check also protects the
        // get(0) reads below, which would fail on an empty list.
        if (wsExaminationResultAddUpdate == null || wsExaminationResultAddUpdate.isEmpty()) {
            return 0L;
        }
        List<ExaminationResult> examinationResults = new ArrayList<>(wsExaminationResultAddUpdate.size());
        // The dynamic-scheme flag and plan id come from the first row only and apply to the whole
        // batch, so later rows with other values are saved as if they matched the first.
        Boolean isDynamicScheme = wsExaminationResultAddUpdate.get(0).getIsDynamicScheme();
        Long evaluationPlanId = wsExaminationResultAddUpdate.get(0).getEvaluationPlanId();
        // Built once before the loop, so a single service lookup resolves every row that has no
        // admission id but carries an exam unique code.
        Map<String, Long> uniqueCodeMap = getUniqueCodeMap(wsExaminationResultAddUpdate);
        for (WSExaminationResultAddUpdate examinationResult : wsExaminationResultAddUpdate) {
            // Has to run before mapper.map, because the mapper copies admissionId into the entity;
            // resolving it afterwards would leave the entity without it.
            setAdmissionIdAsPerUniqueCode(uniqueCodeMap, examinationResult);
            ExaminationResult result = mapper.map(examinationResult, ExaminationResult.class);
            // The entity gets a new EvaluationSequenceDetail holding only the id from the request,
            // which serves as a reference to the existing event; its other fields stay null.
            EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
            evaluationSequenceDetail.setId(examinationResult.getEvaluationSequenceDetailId());
            result.setEvaluationSequenceDetail(evaluationSequenceDetail);
            examinationResults.add(result);
        }
        // The email runs only when the first row has a faculty id and the automated email event is
        // enabled. The attachment record is saved first, and its id becomes the only context value
        // passed to the event processor.
        if (wsExaminationResultAddUpdate != null && !wsExaminationResultAddUpdate.isEmpty() && wsExaminationResultAddUpdate.get(0) != null && wsExaminationResultAddUpdate.get(0).getFacultyId() != null && systemMsgEventService.findByEventCodeForMarks(AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE)) {
            Long emailCreatedId = emailAttachment(wsExaminationResultAddUpdate);
            Object[] contextData = new Object[]{emailCreatedId};
            userTriggeredEventProcessorService.processEvent(AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE, contextData);
        }

        // Saving happens after the email event, so the event has already been processed if this
        // call throws. The false argument is passed unchanged to the service.
        Long result = examinationResultService.saveMarkentryMapping(examinationResults, isDynamicScheme, false, evaluationPlanId);

        return result;
    }

    /**
     * Fills admissionId only for rows that have none and carry a non-blank unique code; a code
     * missing from the map leaves the row unchanged. Example: a row with admissionId null and code
     * "U1", with the map {"U1"=42}, ends with admissionId 42.
     */
    private void setAdmissionIdAsPerUniqueCode(Map<String, Long> uniqueCodeMap, WSExaminationResultAddUpdate examinationResult) {
        if (examinationResult.getAdmissionId() == null && StringUtils.isNotBlank(examinationResult.getExamUniqueCode())) {
            Long admissionId = uniqueCodeMap.get(examinationResult.getExamUniqueCode());
            if (admissionId != null) {
                examinationResult.setAdmissionId(admissionId);
            }
        }
    }

    private Map<String, Long> getUniqueCodeMap(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
        // Collects the codes of rows that lack an admission id, the same filter that
        // setAdmissionIdAsPerUniqueCode applies; duplicate codes stay in the list that goes to the
        // service.
        List<String> uniqueCodeList = wsExaminationResultAddUpdate.stream().filter(examinationResult -> examinationResult.getAdmissionId() == null && StringUtils.isNotBlank(examinationResult.getExamUniqueCode())).map(WSExaminationResultAddUpdate::getExamUniqueCode).collect(Collectors.toList());
        Map<String, Long> uniqueCodeMap = new HashMap<>();
        // With no codes to resolve, the empty HashMap is returned and the service is not queried;
        // otherwise the service's map replaces it.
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
        // The status lookup takes lists, so the optional course variant becomes a one-item list or
        // an empty list, and the single event id becomes a one-item list.
        List<Long> courseVariantIds = courseVariantId != null ? Collections.singletonList(courseVariantId) : Collections.emptyList();
        List<Long> eventIds = Collections.singletonList(evalSeqDetailId);
        Set<Long> sectionIds = new HashSet<>();
        // Passes null as the first argument and forwards the event and filter parameters; the
        // remaining steps work on the complete returned list.
        List<ExaminationResult> examinationResultList = examinationResultService.findExaminationResultByEvalSeqDetailId(null, evalSeqDetailId, whetherExamAttended,
                evaluationPlanId, evaluationGroupId, courseId, programId, batchId, periodId, sectionId, courseVariantId, evaluationType, evaluationStage, status);
        List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdateList = new ArrayList<>(examinationResultList.size());
        // The security-context user is needed twice: for the role lookup and for the system-user
        // test on anonymous rows.
        WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
        // Computed once per call and set on every row as isEditable.
        boolean isEditable = evaluationSequenceDetailService.checkIsCopyEvent(evalSeqDetailId);
        List<String> listRole = new ArrayList<>();
        // Roles are loaded only when the host-faculty flag is null or false. When it is true,
        // listRole stays empty and hostFacultyOrSysadminCheck returns false, so every anonymous
        // row then gets the unique-code mapping.
        if (isHostFacultyCheck == null  || ( isHostFacultyCheck != null && Boolean.FALSE.equals(isHostFacultyCheck))) {
             updateRoles(loggedInUser, listRole);
        }
        // Computed once for the event and course variant, then copied to every row by
        // updateCommonProperties.
        Boolean whetherQPApplicable = questionPaperStudentDetailsService.findAllQPMarkEntryDetails(courseVariantId, evalSeqDetailId);
        // Section ids are gathered from the rows before the status lookup, so the lookup covers
        // every section that appears in the result list.
        updateSectionIds(sectionIds, examinationResultList);
        // Row statuses are read from this map with keys built by getMapKey, in the form
        // "<courseVariant|section|0>-<eventId>"; a key missing from the map leaves the row's event
        // status null.
        Map<String, String> eventStatusMap = courseVariantEventMappingService.getAssessmentEventStatus(eventIds, courseVariantIds, sectionIds, null);
        // Fetched once for all rows; a null result means no row is marked as needing a remark.
        DropDown byValue = dropDownService.getByTypeForRemark(UPDATE_MARKENTRY_REMARK_MANDATORY);


        ForkJoinPool customThreadPool = null;
        try {
            customThreadPool = new ForkJoinPool(4);
            // forEachOrdered runs the action for one element at a time, in the list's order, even
            // on a parallel stream. That keeps adds to this unsynchronized ArrayList from running
            // concurrently and makes the output order match the service's order.
            examinationResultList.parallelStream().forEachOrdered(examinationResult -> {
                // Anonymous events are mapped with the unique code mapping unless the user is an examiner, revaluer or system user
                if (Boolean.TRUE.equals(examinationResult.getEvaluationSequenceDetail().getWhetherEvalAnonymous())) {
                    // listRole is never null here; being non-empty means the user holds at least
                    // one examination role at the logged-in academy location.
                    if (listRole != null && !listRole.isEmpty()) {
                        // Role holders who are neither EXAMINER nor REVALUER get the unique-code
                        // mapping; examiners and revaluers fall to the else branch and get the
                        // program-batch mapping.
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
                    // Non-anonymous rows always use the program-batch mapping, whatever the
                    // caller's roles.
                    WSExaminationResultAddUpdate wsExaminationResultAddUpdate = mapper.map(examinationResult, WSExaminationResultAddUpdate.class, MAPPING_FOR_EXAM_PROGRAM_BATCH);
                    // For a dynamic event, name and status come from the exam event detail for
                    // this event, course variant and the row's period. This reads
                    // examinationResult.getPeriod().getId(), so the row needs a period, and the
                    // lookup runs once per row.
                    if (Boolean.TRUE.equals(examinationResult.getEvaluationSequenceDetail().getWhetherDynamicEvent())) {
                        wsExaminationResultAddUpdate.setIsDynamicScheme(true);
                        EvalSeqDetailFieldList examEventDetail = examEventDetailService.findAllByEventAndCourseVariantId(evalSeqDetailId, courseVariantId, examinationResult.getPeriod().getId());
                        if (examEventDetail != null) {
                            // getExamEventStatus gives the status code name, or an empty string
                            // when no exam status is set.
                            wsExaminationResultAddUpdate.setExamEventStatus(getExamEventStatus(examEventDetail));
                            wsExaminationResultAddUpdate.setEventName(examEventDetail.getEventName());
                            if (examEventDetail.getExamStatus() != null) {
                                wsExaminationResultAddUpdate.setDynamicEventStatus(examEventDetail.getExamStatus().toString());
                            }
                        }
                    } else {
                        // A non-dynamic event uses its detail sequence number as the event name.
                        wsExaminationResultAddUpdate.setIsDynamicScheme(false);
                        wsExaminationResultAddUpdate.setEventName(examinationResult.getEvaluationSequenceDetail().getDetailSequenceNumber());
                    }
                    // Unlike the anonymous branch, which passes null, this key uses the request's
                    // sectionId, so a given section id takes precedence over each row's own
                    // section when no course variant is given.
                    String mapKey = getMapKey(evalSeqDetailId, sectionId, courseVariantId, examinationResult);
                    // Absent keys give null; the containsKey check produces the same value a plain
                    // get would.
                    wsExaminationResultAddUpdate.setEventStatus(eventStatusMap.containsKey(mapKey) ? eventStatusMap.get(mapKey) : null);
                    wsExaminationResultAddUpdate.setResultPublishMode(examinationResult.getEvaluationSequenceDetail().getResultPublishMode());
                    // Rows outside the anonymous branch also carry the publish mode, publish flag
                    // and result-publish flag copied here; anonymous rows get only the common
                    // properties.
                    wsExaminationResultAddUpdate.setWhetherPublish(examinationResult.getWhetherPublish());
                    wsExaminationResultAddUpdate.setIsResultPublish(examinationResult.getEvaluationSequenceDetail().getIsResultPublish());
                    updateCommonProperties(examinationResult, wsExaminationResultAddUpdate, whetherQPApplicable, isEditable, byValue);
                    wsExaminationResultAddUpdateList.add(wsExaminationResultAddUpdate);
                }

            });
        } catch (Exception e) {
            JOB_LOGGER.error("Error :: ", e);
            return wsExaminationResultAddUpdateList;
        } finally {
            if (customThreadPool != null) {
                customThreadPool.shutdown();
            }
        }

        return wsExaminationResultAddUpdateList;
    }

    private boolean hostFacultyOrSysadminCheck(Boolean isHostFacultyCheck, WSUser loggedInUser) {
        // Returns true only when the host-faculty flag is null or false and the user's system-user
        // flag is TRUE; a null system-user flag counts as false.
        return (isHostFacultyCheck == null || ( isHostFacultyCheck != null && Boolean.FALSE.equals(isHostFacultyCheck)) ) && Boolean.TRUE.equals(loggedInUser.getWhetherSystemUser());
    }

    

	private void updateCommonPropertiesForAnonymous(Long evalSeqDetailId, Long courseVariantId, Map<String, String> eventStatusMap, ExaminationResult examinationResult, WSExaminationResultAddUpdate wsExaminationResultAddUpdate) {
		// Anonymous rows never report a dynamic scheme and always use the detail sequence number
		// as event name.
		wsExaminationResultAddUpdate.setIsDynamicScheme(false);
		// Passing null for the section makes the key fall back from course variant to the row's
		// own section, then to 0, ignoring any section id given in the request.
		wsExaminationResultAddUpdate.setEventStatus(eventStatusMap.get(getMapKey(evalSeqDetailId, null, courseVariantId, examinationResult)));
		wsExaminationResultAddUpdate.setEventName(examinationResult.getEvaluationSequenceDetail().getDetailSequenceNumber());
	}

	private String getExamEventStatus(EvalSeqDetailFieldList examEventDetail) {
		// Returns an empty string rather than null when there is no status, so the row shows a
		// blank status.
		return examEventDetail.getExamStatus() != null ? examEventDetail.getExamStatus().getCodeName() : "";
	}

	private String getMapKey(Long evalSeqDetailId, Long sectionId, Long courseVariantId, ExaminationResult examinationResult) {
		// Chooses the key's first part in this order: course variant id, then the given section
		// id, then the row's section id, else 0. Example: courseVariantId null, sectionId 7, event
		// 15 gives "7-15"; with all three missing it gives "0-15". Course variant and section ids
		// share this key space.
		Long keyPart1;
		if (courseVariantId != null) {
			keyPart1 = courseVariantId;
		} else if (sectionId != null) {
			keyPart1 = sectionId;
		} else if (examinationResult != null && examinationResult.getSection() != null && examinationResult.getSection().getId() != null) {
			keyPart1 = examinationResult.getSection().getId();
		} else {
			keyPart1 = 0L;
		}
		return keyPart1 + "-" + evalSeqDetailId;
	}

	private void updateSectionIds(Set<Long> sectionIds, List<ExaminationResult> examinationResultList) {
		// Rows without a section are skipped. A section whose id is null still adds null, which a
		// HashSet accepts.
		for (ExaminationResult val : examinationResultList) {
			if (val.getSection() != null) {
				sectionIds.add(val.getSection().getId());
			}
		}
	}

	private void updateRoles(WSUser loggedInUser, List<String> listRole) {
		// Role values found for the user at the logged-in academy location are appended to the
		// caller's list; these values are later compared against "EXAMINER" and "REVALUER".
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		List<NameValueModel> roles = this.userAcademyLocationRoleService.findAllExaminationRoleByUserIDAndAcademyLocation(loggedInUser.getId(), alId);
		if (roles != null && !roles.isEmpty()) {
			roles.forEach(nameValueModel -> listRole.add(nameValueModel.getValue()));
		}
	}

	private void updateCommonProperties(ExaminationResult examinationResult, WSExaminationResultAddUpdate wsExaminationResultAddUpdate, Boolean whetherQPApplicable, boolean isEditable, DropDown byValue) {
		// Course fields are filled only when a course variant exists, and that variant must then
		// have a course, since getCourse() is not null-checked.
		if (examinationResult.getCourseVariant() != null) {
			wsExaminationResultAddUpdate.setCourseId(examinationResult.getCourseVariant().getCourse().getId());
			wsExaminationResultAddUpdate.setCourseName(examinationResult.getCourseVariant().getCourse().getCourseCodeToBePrinted());
			wsExaminationResultAddUpdate.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCodeToBePrinted());
		}
		// The editable and applicability flags are the per-call values computed once in the
		// listing and are the same on every row.
		wsExaminationResultAddUpdate.setIsEditable(isEditable);
		wsExaminationResultAddUpdate.setWhetherQPApplicable(whetherQPApplicable);
		wsExaminationResultAddUpdate.setHallticket(examinationResult.getHallticket());
		wsExaminationResultAddUpdate.setCenterStatus(examinationResult.getCenterStatus());
		wsExaminationResultAddUpdate.setApplicationStatus(examinationResult.getApplicationStatus());
		wsExaminationResultAddUpdate.setEvaluationGroupStatus(examinationResult.getEvaluationGroupStatus());
		wsExaminationResultAddUpdate.setMarksOrGrade(examinationResult.getEvaluationSequenceDetail().getMarksOrGrade());
		// Reads admission, student and person without null checks, so every row must have all
		// three.
		wsExaminationResultAddUpdate.setNationalID(examinationResult.getAdmission().getStudent().getPerson().getNationalID());
		// True only when the drop-down exists and its value equals "Yes", ignoring case; otherwise
		// false is set explicitly.
		wsExaminationResultAddUpdate.setWhetherRemarkMandatory(byValue != null && "Yes".equalsIgnoreCase(byValue.getValue()));
		wsExaminationResultAddUpdate.setWhetherRoundedMark(examinationResult.getEvaluationSequenceDetail().getWhetherRoundedMark());
		wsExaminationResultAddUpdate.setWhetherShowGraceMarks(examinationResult.getEvaluationSequenceDetail().getWhetherShowGraceMarks());
		wsExaminationResultAddUpdate.setWhetherShowPenaltyMarks(examinationResult.getEvaluationSequenceDetail().getWhetherShowPenaltyMarks());
		wsExaminationResultAddUpdate.setWhetherShowHallTicketNo(examinationResult.getEvaluationSequenceDetail().getWhetherShowHallTicketNo());
		// Sets the reweight flag only to true when the event's rule for absents matches
		// MINIMUM_MARKS_GRADES_WITH_REWEIGHT (ignoring case); otherwise the flag stays as the
		// mapper left it.
		if (StringUtils.equalsIgnoreCase(RuleForAbsentsEnum.MINIMUM_MARKS_GRADES_WITH_REWEIGHT.getCodeName(),
				examinationResult.getEvaluationSequenceDetail().getRuleForAbsents())) {
			wsExaminationResultAddUpdate.setIsReweightEvent(true);
		}
	}

	@GET
	@Path("/findMarksDistributionChart")
	@Produces("application/json")  
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExaminationMarksDistributionChart findCountSumMinMax(@QueryParam("evalDetailSeqId") Long evalDetailSeqId) {

		// The service returns statistics under integer keys 1 to 8. The setters below assign 1 to
		// min, 2 to max, 3 to 5 to the quartiles, 6 to mean, 7 to standard deviation and 8 to
		// total; a missing key leaves that field null.
		Map<Integer, Double> marksDistributionChartmap = this.examinationResultService.findCountSumMinMax(evalDetailSeqId);
		
		WSExaminationMarksDistributionChart wsExaminationMarksDistributionChart = new WSExaminationMarksDistributionChart();
		
		wsExaminationMarksDistributionChart.setMinMarks(marksDistributionChartmap.get(1));
		wsExaminationMarksDistributionChart.setMaxMarks(marksDistributionChartmap.get(2));
		wsExaminationMarksDistributionChart.setFirstQuartile(marksDistributionChartmap.get(3));
		wsExaminationMarksDistributionChart.setSecondQuartile(marksDistributionChartmap.get(4));
		wsExaminationMarksDistributionChart.setThirdQuartile(marksDistributionChartmap.get(5));
		wsExaminationMarksDistributionChart.setMean(marksDistributionChartmap.get(6));
		wsExaminationMarksDistributionChart.setStandardDeviation(marksDistributionChartmap.get(7));
		wsExaminationMarksDistributionChart.setTotal(marksDistributionChartmap.get(8));
		
		return wsExaminationMarksDistributionChart;
	}

	@GET
	@Path("/findTotalNoOfStudBetweenRange")
	@Produces("application/json")  
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findTotalNoOfStudentBetween(@QueryParam("evalSeqDetailId") Long evalSeqDetailId, @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("rangeFrom") Double rangeFrom, @QueryParam("rangeTo") Double rangeTo, @QueryParam("courseVariant") Long courseVariant, @QueryParam("courseVariantIds") String courseVariantIds) {
		// The id string is trimmed and parsed by DAOUtil.toLongArray only when not blank;
		// otherwise an empty list goes to the service along with the single courseVariant id.
		List<Long> courseVariantIdss = new ArrayList<Long>();
		if(StringUtils.isNotBlank(courseVariantIds)) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds.trim()));
		}
		return this.examinationResultService.findTotalNoOfStudentBetween(evalSeqDetailId, evaluationPlanId, rangeFrom, rangeTo, courseVariant, courseVariantIdss);
	}

	@GET
	@Path("/findTotalNoOfStudentByCV")
	@Produces("application/json")  
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Double> findTotalNoOfStudentByCV(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("periodId") Long periodId, @QueryParam("academicTermId") Long academicTermId) {
		// Same parsing as above: a blank id string becomes an empty list, otherwise it is trimmed
		// and converted to Longs.
		List<Long> courseVariantIdss = new ArrayList<Long>();
		if(StringUtils.isNotBlank(courseVariantIds)) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds.trim()));
		}
		return this.examinationResultService.findTotalNoOfStudentByCV(evaluationPlanId, courseVariantIdss, periodId, academicTermId);
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate){
		// Rows are mapped and updated one at a time in list order; an exception stops the loop and
		// propagates, after the updates already made. The method returns "success" only after
		// every row.
		wsExaminationResultAddUpdate.forEach(examinationResult ->{
			ExaminationResult result = this.mapper.map(examinationResult, ExaminationResult.class);
			this.examinationResultService.update(result);
		});
		return "success";
	}

	@GET
	@Path("/examResultProgListing")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationResultListing> findExaminationResultListing(@QueryParam("evaluationPlan") String evaluationPlan,@QueryParam("evaluationStage") String evaluationStage, @QueryParam("programId") Long programId,  @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId){

		// Each listing row is converted with the default Dozer mapping; no fields are added.
		List<ExaminationResultListing> evaluationSequenceDetails = this.examinationResultService.findExaminationResultListing(evaluationPlan,evaluationStage,programId,batchId,periodId,sectionId);
		List<WSExaminationResultListing> wsEvalSeqDetailFieldList = new ArrayList<>(evaluationSequenceDetails.size());
		
		evaluationSequenceDetails.forEach(evaluationSequenceDetail -> wsEvalSeqDetailFieldList.add(this.mapper.map(evaluationSequenceDetail,	WSExaminationResultListing.class)));
		return wsEvalSeqDetailFieldList;
	}

	@GET
	@Path("/examResultCourseListing")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationResultListing> findExaminationResultCourseListing(@QueryParam("admissionId") Long admissionId) {

		List<ExaminationResultListing> evaluationSequenceDetails = this.examinationResultService.findExaminationResultCourseListing(admissionId);
		List<WSExaminationResultListing> wsEvalSeqDetailFieldList = new ArrayList<>(evaluationSequenceDetails.size());

		evaluationSequenceDetails.forEach(evaluationSequenceDetail -> wsEvalSeqDetailFieldList
				.add(this.mapper.map(evaluationSequenceDetail, WSExaminationResultListing.class)));
		return wsEvalSeqDetailFieldList;
	}

	@GET
	@Path("/findAllEvaluationGroupByAcademyLocationId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationGroup> findAllEvaluationGroupByAcademyLocationId(@QueryParam("academyLocationId") String academyLocationIds,@QueryParam("evaluationGroupCode") String evaluationGroupCode, @QueryParam("admissionId") Long admissionId, @QueryParam("periodId") Long periodId){
		// A null, empty or whitespace-only id string leaves an empty list; anything else is parsed
		// by DAOUtil.
		List<Long> academyLocationIdss = new ArrayList<Long>();
		if(academyLocationIds!=null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		Boolean status = false;
		// The student's program-batch record for the admission and period gives the program, batch
		// and period configuration for the group query. Its batch, program and configuration are
		// read without null checks, so that record must exist.
		ProgramBatchStudent programBatchStudent = this.programBatchStudentService.findPBSByAdmPeriodId(admissionId, periodId); 
		List<EvaluationGroup> evaluationGroups = this.evaluationGroupService.findAllEvalGroupforAcademyLocationIds(academyLocationIdss,evaluationGroupCode, admissionId, programBatchStudent.getBatch().getProgram().getId(), programBatchStudent.getBatch().getId(), programBatchStudent.getProgramBatchPeriodConfiguration().getId());
		List<WSEvaluationGroup> wsEvaluationGroups = new ArrayList<>(evaluationGroups.size());
		for (EvaluationGroup evalGroup : evaluationGroups) {
			// Computed per group and exposed as whetherEditable.
			status = this.evaluationGroupService.allowToFillApplicationForm(evalGroup);
			WSEvaluationGroup wsEvaluationGroup =  this.mapper.map(evalGroup, WSEvaluationGroup.class);
			// Program and batch details come from the student's own program-batch record and are
			// the same on every returned group.
			wsEvaluationGroup.setProgramId(programBatchStudent.getBatch().getProgram().getId());
			wsEvaluationGroup.setBatchId(programBatchStudent.getBatch().getId());
			wsEvaluationGroup.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName());
			wsEvaluationGroup.setBatchName(programBatchStudent.getBatch().getBatchName());
			// The distribution mode, fee plan and approver ids are each null when the group has no
			// such link.
			wsEvaluationGroup.setDistributionModeId(evalGroup.getDistributionMode()!=null?evalGroup.getDistributionMode().getId():null);
			wsEvaluationGroup.setFeePlanId(evalGroup.getFeePlan()!=null?evalGroup.getFeePlan().getId():null);
			wsEvaluationGroup.setApproverId(evalGroup.getApprover()!=null?evalGroup.getApprover().getId():null);
			wsEvaluationGroup.setWhetherEditable(status);
			wsEvaluationGroups.add(wsEvaluationGroup);
		}
		
		return wsEvaluationGroups;
	}

	@GET
	@Path("/findAllDetailedSequenceForApplicationDetailsByAdmissionId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamTimeSlotGridModel> findAllDetailedSequenceForApplicationDetailsByAdmissionId(@QueryParam("admissionId") Long admissionId, @QueryParam("evaluationGroupId") Long evaluationGroupId,@QueryParam("courseVariantId") Long courseVariantId,@QueryParam("sectionId") Long sectionId, @QueryParam("periodId") Long periodId){
		
		// Each grid model is converted with the default Dozer mapping in service order.
		List<ExamTimeSlotGridModel> nameValueModels = this.examinationResultService.findAllDetailedSequenceForApplicationDetailsByAdmissionId(admissionId,evaluationGroupId,courseVariantId,sectionId,periodId);
		List<WSExamTimeSlotGridModel> wsNameValues = new ArrayList<>();
		for(ExamTimeSlotGridModel nameValueModel: nameValueModels){
			WSExamTimeSlotGridModel wsNameValue = this.mapper.map(nameValueModel, WSExamTimeSlotGridModel.class);
			wsNameValues.add(wsNameValue);
		}
		
		return wsNameValues;
	}

	@GET
	@Path("/getExamResultEvalType")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationResultListing> findExaminationResultEvalTypeListing(@QueryParam("admissionId") Long admissionId, @QueryParam("evaluationPlanId") Long evaluationPlanId) {

		// Each listing row is converted with the default Dozer mapping; no fields are added.
		List<ExaminationResultListing> evaluationSequenceDetails = this.examinationResultService.findExaminationResultEvalTypeListing(admissionId,evaluationPlanId);
		List<WSExaminationResultListing> wsEvalSeqDetailFieldList = new ArrayList<>(evaluationSequenceDetails.size());
		
		for (ExaminationResultListing evaluationSequenceDetail : evaluationSequenceDetails) {
			WSExaminationResultListing wSEvaluationSequenceDetail = this.mapper.map(evaluationSequenceDetail,WSExaminationResultListing.class);
			wsEvalSeqDetailFieldList.add(wSEvaluationSequenceDetail);
		}
		return wsEvalSeqDetailFieldList;
	}

	@GET
	@Path("/findAllApplicationNoBySearch")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllApplicationNoBySearch(@QueryParam("applicationNumber") String applicationNumber) {

		// The search text is passed to the service unchanged; each match is mapped to a
		// WSNameValue.
		List<NameValueModel> applicationNos = this.examinationResultService.findAllApplicationNoBySearch(applicationNumber);
		List<WSNameValue> wsApplicationNos = new ArrayList<>(applicationNos.size());
		
		for (NameValueModel applicationNo : applicationNos) {
			WSNameValue wsApplicationNo = this.mapper.map(applicationNo,WSNameValue.class);
			wsApplicationNos.add(wsApplicationNo);
		}
		return wsApplicationNos;
	}

	@GET
	@Path("/findAllDetailedSequenceRepeated")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDetailedSequenceRepeated> findAllDetailedSequenceRepeated(@QueryParam("admissionId") Long admissionId, @QueryParam("courseId") Long courseId) {
		
		// Each repeated-sequence model is converted with the default Dozer mapping in service
		// order.
		List<DetailedSequenceRepeatedModel> detailedSequenceRepeatedModels = this.examinationResultService.findAllDetailedSequenceRepeated(admissionId,courseId);
		List<WSDetailedSequenceRepeated> wsDetailedSequenceRepeateds = new ArrayList<>(detailedSequenceRepeatedModels.size());

		for (DetailedSequenceRepeatedModel detailedSequenceRepeatedModel : detailedSequenceRepeatedModels) {
			WSDetailedSequenceRepeated wsDetailedSequenceRepeated = this.mapper.map(detailedSequenceRepeatedModel,WSDetailedSequenceRepeated.class);
			wsDetailedSequenceRepeateds.add(wsDetailedSequenceRepeated);
		}
		return wsDetailedSequenceRepeateds;
	}

	@DELETE
	@Path("/deleteExaminationResultsBySequenceDetailIds")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteExaminationResultsBySequenceDetailIds(@QueryParam("evalSeqDetailIds") String evalSeqDetailIds) {
		// Starts false; it becomes true only after the find and the delete both complete.
		Boolean status = false;
		
		List<Long> evalSeqDetailIdss = new ArrayList<Long>();
		// A null or blank id string leaves an empty list, which still goes to the service query
		// below.
		if(evalSeqDetailIds != null && !evalSeqDetailIds.trim().equalsIgnoreCase("")) {
			evalSeqDetailIdss = Arrays.asList(DAOUtil.toLongArray(evalSeqDetailIds));
		}
		
		try {
			// The null first argument is passed with the parsed event ids; every result returned
			// by the query is then deleted.
			List<ExaminationResult> examinationResults = this.examinationResultService.findAllExaminationResultByExamResultStatusAndDetailSeqIds(null, evalSeqDetailIdss);
			this.examinationResultService.deleteAllInstance(examinationResults);
			status = true;
		}catch (Exception e) {
			status = false;
			Log.error("", e);
		}
		
		return status;
	}

	@GET
	@Path("/findAllEvalPlanForStudent")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalPlanForStudent(@QueryParam("admissionId") Long admissionId){
		
		// Only the id and value are copied into each WSNameValue; other fields of the model are
		// not carried over.
		List<NameValueModel> evalPlanList = this.examinationResultService.findAllEvalPlanForStudent(admissionId);
		List<WSNameValue> values = new ArrayList<>(evalPlanList.size());
		
		for(NameValueModel evalPlan: evalPlanList) {
			WSNameValue ep = new WSNameValue();
			ep.setId(evalPlan.getId());
			ep.setValue(evalPlan.getValue());
			values.add(ep);
		}
		
		return values;
	}


	@GET
	@Path("/findAllExaminationResultForRemark")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationStudentRemark> findAllExaminationResultForRemark(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@QueryParam("evaluationSequenceId") Long evaluationSequenceId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("portalId") Long portalId,
			@QueryParam("remarkAsHostFaculty") Boolean remarkAsHostFaculty) {
		// Query only when courseId is given together with academyLocationId
		// or a host faculty remark
		if (courseId != null && (academyLocationId != null || Boolean.TRUE.equals(remarkAsHostFaculty))) {
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

			// The two null arguments are passed in the slots just before facultyId; the rest are
			// the request filters in the service's order.
			List<EvaluationStudentRemarkModel> examinationResults = examinationResultService
					.findAllExaminationResultForRemark(dataListCriteria, courseVariantId, admissionId,
							evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId,
							academyLocationId, programId, batchId, periodId, sectionId, courseId, null, null,facultyId);

			// The total comes from a separate count query with the same filters, so it does not
			// depend on the page size.
			Long totalCount = examinationResultService.findAllExaminationResultForRemarkCount(courseVariantId, admissionId, evaluationPlanId,
							evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, programId, batchId,
							periodId, sectionId, courseId,facultyId);

			List<WSEvaluationStudentRemark> wsResultList = new ArrayList<>(examinationResults.size());
			examinationResults.forEach(examinationResult -> {
				WSEvaluationStudentRemark wsEvaluationStudentRemark = mapper.map(examinationResult,
						WSEvaluationStudentRemark.class);
				// if marksOrGrade is mark then set total Marks
				// else set total Grade
				setTotalMarkGrade(examinationResult, wsEvaluationStudentRemark);
				// Turns a stored photo path into a download URL; rows without a photo are left
				// alone.
				setPhotoUrl(wsEvaluationStudentRemark);
				wsResultList.add(wsEvaluationStudentRemark);
			});

			// The grid configuration for the remark grid and portal decides the sort column and
			// order returned with the data.
			GridDataModel dataGridModel = new GridDataModel();
			dataGridModel.setGridName("Academia.view.examinationcenters.remark.EvaluationRemarkGrid");
			dataGridModel.setPortalId(portalId);
			List<GridDataModel> modelList = dataGridService.findGridData(null, dataGridModel);
			String sortedColumn = null;
			String orderBy = null;
			// Sort settings are taken from the first configuration only when one exists and its
			// sorting config is enabled; otherwise both stay null.
			if (modelList != null && !modelList.isEmpty()
					&& Boolean.TRUE.equals(modelList.get(0).getEnableSortingConfig())) {
				sortedColumn = modelList.get(0).getSortedColumn();
				orderBy = modelList.get(0).getOrderBy();
			}

			return new GridData(page, totalCount, wsResultList, limit, sortedColumn, orderBy);
		}
		// Without a course id plus either a location or a host-faculty remark, the endpoint
		// returns an empty page with a total of 0 and runs no query.
		return new GridData(page, Long.valueOf(0), Collections.emptyList(), limit);

	}

	private void setPhotoUrl(WSEvaluationStudentRemark wsEvaluationStudentRemark) {
		// A blank photo URL is left unchanged.
		if(StringUtils.isNotBlank(wsEvaluationStudentRemark.getPhotoUrl())) {
			// The file servlet properties bean is fetched from the application context by id on
			// every call.
			FileServletProperties fileServletProperties = (FileServletProperties) ServerApplicationContextUtil.getBeanById("fileServletProperties");
			String imagedir = fileServletProperties.getFilePath();
			// If the configured file path contains "opt" anywhere, the stored photo URL is used as
			// the full path; otherwise the configured path is prefixed. Example: path "/files/"
			// and photo "s/1.jpg" give "/files/s/1.jpg".
			if(StringUtils.contains(imagedir, "opt")) {
				imagedir = wsEvaluationStudentRemark.getPhotoUrl();
			} else {
				imagedir = imagedir + wsEvaluationStudentRemark.getPhotoUrl();
			}
			// The final value is whatever FileHandler.getdownloadurl builds from the chosen path.
			wsEvaluationStudentRemark.setPhotoUrl(fileHandler.getdownloadurl(imagedir));
		}
	}

	private void setTotalMarkGrade(EvaluationStudentRemarkModel examinationResult,
			WSEvaluationStudentRemark wsEvaluationStudentRemark) {
		// A null marksOrGrade sets neither total. "MARK", in any case, sets totalMarks from the
		// marks average, or an empty string when the average is null; any other value sets
		// totalGrade from the grade, or an empty string.
		if (examinationResult.getMarksOrGrade() != null) {
			if (StringUtils.equalsIgnoreCase(examinationResult.getMarksOrGrade(),
					EvalMarksGradesDesc.MARK.toValue())) {
				wsEvaluationStudentRemark.setTotalMarks(examinationResult.getMarksAverage() != null
						? examinationResult.getMarksAverage().toString() : "");
			} else {
				wsEvaluationStudentRemark
						.setTotalGrade(examinationResult.getGrade() != null ? examinationResult.getGrade() : "");
			}
		}

	}

	@GET
	@Path("/mapCourseVarientAndSection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean mapCourseVarientAndSection() {
		// Returns the service's boolean directly.
		return examinationResultService.mapCourseVarientAndSection();
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("examinationResultIds") String examinationResultIds,
			@QueryParam("isUnmap") Boolean isUnmap) {
		// Ids are parsed allowing null entries; the nulls are removed below before jobs are
		// created.
		List<Long> examinationResultIdss = DAOUtil.parseLongListWithNull(examinationResultIds);
		// Worker threads add to this list concurrently, which is why it is synchronized.
		List<ExamResultDeletionModel> list = Collections.synchronizedList(new ArrayList<>());
		if (!CollectionUtils.isEmpty(examinationResultIdss)) {
			// The count is logged before nulls are removed, so it can include null entries.
			DELETE_MARK_ENTRY_LOGGER.debug("Total Delete Count :: {}", examinationResultIdss.size());
			
			try {
		    	ExecutorService executor = ThreadPool.getExecutor();
		    	List<Future<?>> futureObject = new ArrayList<>();
		    	// Each job receives a descending number starting at the list size taken before
		    	// nulls were removed, decremented once per job.
		    	int counter = examinationResultIdss.size();	
		    	// Null ids are removed so that the deletion jobs and the unmap call below see only
		    	// real ids.
		    	examinationResultIdss.removeAll(Collections.singleton(null));
				for (Long examResultId : examinationResultIdss) {
					Runnable newJob = new ThreadJob(counter--) {
						public void run() {
							try {
								// Each id is deleted in its own job; an exception is logged and
								// skipped, so one failing id does not stop the others, and only
								// non-null models are kept for recalculation.
								ExamResultDeletionModel model = deleteMarkEntryService.deleteMarkEntry(examResultId,isUnmap);
								if(model != null) {
									list.add(model);
								}
							} catch (Exception e) {
								DELETE_MARK_ENTRY_LOGGER.debug("Error ", e);
							}
						}
					};
					futureObject.add(executor.submit(newJob));
				}

				// Waits for every submitted job, so the collected list is complete before
				// unmapping and recalculation start. On interruption, the interrupt flag is set
				// again.
				for (Future<?> future : futureObject) {
					try {
						future.get();
					} catch (InterruptedException | ExecutionException e) {
						DELETE_MARK_ENTRY_LOGGER.debug("futureObject Error: ", e);
						Thread.currentThread().interrupt();
					}
				}
				try {
					executor.shutdown();
				} catch (Exception e) {
					DELETE_MARK_ENTRY_LOGGER.debug("Error ", e);
				}
			} catch (Exception e) {
				DELETE_MARK_ENTRY_LOGGER.debug("Error ", e);
			}

			try {
				// Unmapping runs only after all deletion jobs finish. Its failure is the one error
				// here that reaches the caller, as a validation exception.
				examinationResultService.unmapAllStudentsManually(examinationResultIdss);
			} catch (Exception e) {
				DELETE_MARK_ENTRY_LOGGER.debug("Error ", e);
				throw new AcademiaApplicationException("Student mapping can not be deleted, Mark entry has been done.", ErrorCodeEnum.VALIDATION_EXCEPTION); 
			}
			
			// Recalculation is handed off asynchronously, and only for ids whose deletion returned
			// a model.
			if(!list.isEmpty()) {
				examAsyncService.processExamResultCalculation(list);
			}
			
		}
		// Returns true even when individual deletions failed, since those failures are only
		// logged.
		return true;
	}

	@GET
	@Path("/findAllEvalSequencesByEvalPlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEventByPlanId(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("eventIds") String eventIds,
			@QueryParam("eventStatus") String eventStatus, @QueryParam("portalId") Long portalId) {
		List<Long> sectionIdss = new ArrayList<Long>();
		List<Long> courseVariantIdss = new ArrayList<Long>();
		List<Long> eventIdss = new ArrayList<Long>();
		// Each id string is parsed only when not blank; otherwise its filter stays an empty list.
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		if (courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if (eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}

		// The five nulls fill options that the POST variant takes from its request body, such as
		// anonymous-event and level filters.
		List<NameValueModel> eventList = examinationResultService.findAllEventByPlanId(evaluationPlanId, programId,
				batchId, periodId, sectionIdss, courseVariantIdss, eventIdss, eventStatus, null, null, null, null, null, portalId);
		List<WSNameValue> values = new ArrayList<>(eventList.size());

		for (NameValueModel event : eventList) {
			values.add(mapper.map(event, WSNameValue.class));
		}
		return values;
	}

	@POST
	@Path("/findAllEvalSequencesByEvalPlanIdPostMethod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEventModel> findAllEvalSequencesByEvalPlanIdPostMethod(
			WSEvaluationSequenceModel wsEvaluationSequenceModel) {

		// All three id filters come from strings in the body, converted by
		// DAOUtil.stringToLongList.
		List<Long> sectionIds = DAOUtil.stringToLongList(wsEvaluationSequenceModel.getSectionIds());
		List<Long> courseVariantIds = DAOUtil.stringToLongList(wsEvaluationSequenceModel.getCourseVariantIds());
		List<Long> eventIds = DAOUtil.stringToLongList(wsEvaluationSequenceModel.getEventIds());
		List<Long> evalEventIds = new ArrayList<>();
		
		// The course-variant/section event ids are loaded only for a faculty request;
		// shouldIncludeEvent uses them to narrow the list.
		if(wsEvaluationSequenceModel.getFacultyId() != null) {
			evalEventIds = examinationResultService.findAllEvalSeqDetailIdByCVAndSections(courseVariantIds, sectionIds);
		}
		List<Long> questionEventIds = new ArrayList<>();	
		// The question-event ids are loaded only when the body asks for question paper
		// applicability.
		if(Boolean.TRUE.equals(wsEvaluationSequenceModel.getIsQuestionPaperApplicabal())) {
			questionEventIds = examEventQuestionDetailsService.findAllQuestionEventId();
		}
		
		// The service receives all filters from the body; the portal id is converted to Long
		// before the call.
		List<NameValueModel> eventList = examinationResultService.findAllEventByPlanId(
				wsEvaluationSequenceModel.getEvaluationPlanId(), wsEvaluationSequenceModel.getProgramId(),
				wsEvaluationSequenceModel.getBatchId(), wsEvaluationSequenceModel.getPeriodId(), sectionIds,
				courseVariantIds, eventIds, wsEvaluationSequenceModel.getEventStatus(),
				wsEvaluationSequenceModel.getRmAnonEvent(), wsEvaluationSequenceModel.getEvaluationPlanLevelOneId(),
				wsEvaluationSequenceModel.getEvaluationPlanLevelTwoId(),
				wsEvaluationSequenceModel.getEvaluationSequenceId(),
				wsEvaluationSequenceModel.getIsQuestionPaperApplicability(),
				Long.valueOf(wsEvaluationSequenceModel.getPortalId()));

		List<WSEventModel> returnList = new ArrayList<>();
		
		for (NameValueModel event : eventList) {
			boolean includeEvent = shouldIncludeEvent(wsEvaluationSequenceModel, event, evalEventIds,
					questionEventIds);
			if (includeEvent) {
				// When an event's check flag is TRUE, its value is replaced by its code before
				// mapping, so the client sees the code as the display value.
				if (Boolean.TRUE.equals(event.getCheck())) {
					event.setValue(event.getCode());
				}

				returnList.add(mapper.map(event, WSEventModel.class));
			}
		}

		return returnList;
	}

	private boolean shouldIncludeEvent(WSEvaluationSequenceModel model, NameValueModel event, List<Long> evalEventIds, List<Long> questionEventIds) {
		// Decision table: with the question-paper flag, events must be question events, and with a
		// faculty also in the faculty's event ids. Without the flag, every event passes unless a
		// faculty is given, in which case only the faculty's events pass. Example: flag on,
		// faculty given, event 5 in the faculty ids but not the question ids is excluded.
		boolean isQuestionPaperApplicable = Boolean.TRUE.equals(model.getIsQuestionPaperApplicabal());
		boolean hasFacultyId = model.getFacultyId() != null;
		boolean isEventInEvalIds = evalEventIds.contains(event.getId());
		boolean isEventInQuestionIds = questionEventIds.contains(event.getId());
		
		if (isQuestionPaperApplicable) {
			if (hasFacultyId) {
		        return isEventInEvalIds && isEventInQuestionIds;
		    } else {
		        return questionEventIds.contains(event.getId());
		    }
		} else {
		    if (!hasFacultyId) {
		        return true;
		    } else {
		        return isEventInEvalIds;
		    }
		}
		
	}

	@GET
	@Path("/findMarkEntryStudentModelList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarkEntryModel> findMarkEntryStudentModelList (
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionIds") String sectionIds,
			@QueryParam("courseVariantIds") String courseVariantIds,
			@QueryParam("eventIds") String eventIds,
			@QueryParam("rmAnonEvent") Boolean isAnonEvent
			) {
		List<Long> sectionIdss = new ArrayList<Long>();
		List<Long> courseVariantIdss = new ArrayList<Long>();
		List<Long> eventIdss = new ArrayList<Long>();
		// Each id string is parsed only when not blank; otherwise its filter stays an empty list.
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		if (courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if (eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		// The four trailing nulls leave the service's remaining filters unset.
		List<MarkEntryModel> eventList = examinationResultService.findMarkEntryStudentModelList(evaluationPlanId, programId,
				batchId, periodId, sectionIdss, courseVariantIdss, eventIdss, isAnonEvent, null, null, null, null);
		List<WSMarkEntryModel> values = new ArrayList<>(eventList.size());

		for (MarkEntryModel event : eventList) {
			values.add(mapper.map(event, WSMarkEntryModel.class));
		}
		return values;
	}

	@POST
	@Path("/importMarkEntrys")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long importMarkEntrys(WSMarkEntryModel wsMarkEntryModel) throws MappingException, BindException {
		// Maps the WS model to a MarkEntryModel and returns the service's id; mapping and binding
		// errors propagate to the caller.
		return examinationResultService.importMarkEntrys(mapper.map(wsMarkEntryModel, MarkEntryModel.class));
		
	}

	@GET
	@Path("/eventLeveMarkentryReport")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamReport> eventLeveMarkentryReport(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("sectionIds") String sectionIds,
			@QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("studentStatus") Boolean studentStatus
			) {
		// The criteria are built by hand here, unlike most endpoints which use ResourceUtils; the
		// page size comes from the int limit.
		DataListCriteria dataListCriteria = new DataListCriteria();

		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> sectionIdss = new ArrayList<Long>();
		if (admissionId != null) {
			admissionIds.add(admissionId);
		}
		// The section id string is parsed unless it is null or empty.
		if (sectionIds != null && !sectionIds.equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}

		// The page is fetched with the criteria; the same query is run again without criteria
		// below only to count the full result.
		List<ExamReportModel> models = examinationResultService.eventLevelMarkentryReport(admissionIds,programId,batchId,periodId,sectionIdss, courseId, 
				courseVariantId, evaluationPlanId,
				null,null,null,null,null,null,dataListCriteria,studentStatus,null);
		List<WSExamReport> returnList = new ArrayList<>(models.size());
		for (ExamReportModel model : models) {
			WSExamReport list = mapper.map(model, WSExamReport.class);
			returnList.add(list);
		}

		// The total is the size of the unpaged result, so the whole report is loaded a second
		// time.
		long total = examinationResultService.eventLevelMarkentryReport(admissionIds,programId,batchId,
				periodId,sectionIdss, courseId, 
				courseVariantId, evaluationPlanId,
				null,null,null,null,null,null,null,studentStatus,null).size();

		return new GridData<WSExamReport>(page, Long.valueOf(total), returnList, limit);
	}

/**
 * This class represent the resources service.
 */

    @GET
    @Path("/recalculateResult")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean recalculate(@QueryParam("admissionId") Long admissionId,
                               @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                               @QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds,
                               @QueryParam("courseId") Long courseId,
                               @QueryParam("courseVariantId") Long courseVariantId,
                               @QueryParam("evaluationPlanId") Long evaluationPlanId,
                               @QueryParam("courseVariantIds") String courseVariantIds,
                               @QueryParam("programIds") String programIds, @QueryParam("batchIds") String batchIds,
                               @QueryParam("periodIds") String periodIds, @QueryParam("admissionIds") String admissionIds,
                               @QueryParam("calculationPriority") Integer calculationPriority) {
        // Each id string becomes a list that may hold nulls; the single and list forms of each
        // filter are both passed, and the service decides how to combine them.
        List<Long> sectionIdList = DAOUtil.parseLongListWithNull(sectionIds);
        List<Long> courseVariantIdList = DAOUtil.parseLongListWithNull(courseVariantIds);
        List<Long> programIdList = DAOUtil.parseLongListWithNull(programIds);
        List<Long> batchIdList = DAOUtil.parseLongListWithNull(batchIds);
        List<Long> periodIdList = DAOUtil.parseLongListWithNull(periodIds);
        List<Long> admissionIdList = DAOUtil.parseLongListWithNull(admissionIds);
        return examResultCalculationService.recalculateResult(admissionId, programId, batchId, periodId,
                sectionIdList, courseId, courseVariantId, evaluationPlanId, courseVariantIdList, programIdList,
                batchIdList, periodIdList, admissionIdList, calculationPriority);
    }

    @GET
    @Path("/findAllCoursesForEvaluationGroup")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCoursesForEvaluationGroup(@QueryParam("academyLocationId") Long academyLocationId,
                                                              @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                              @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
                                                              @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
                                                              @QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                              @QueryParam("evaluationPlanType") String evaluationPlanType,
                                                              @QueryParam("evaluationStage") String evaluationStage,
                                                              @QueryParam("filterType") String filterType, @QueryParam("searchText") String searchText) {
        // The two trailing nulls leave the service's remaining filters unset.
        List<NameValueModel> courseList = examinationResultService.findAllCoursesForEvaluationGroup(programId, batchId, periodId, academyLocationId,
                courseId, filterType, searchText, evaluationPlanType, evaluationStage, courseVariantId, evaluationPlanId, sectionId, null, null);
        List<WSNameValue> values = new ArrayList<>(courseList.size());
        for (NameValueModel course : courseList) {
            values.add(mapper.map(course, WSNameValue.class));
        }
        return values;
    }

    @POST
    @Path("/markAttendance")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String markAttendance(List<WSExamAttendance> wsExamAttendances) {
        // Each attendance row is mapped to the model and the whole list is sent in one service
        // call, whose text result is returned.
        List<ExamAttendanceModel> examAttendanceModels = new ArrayList<>();
        wsExamAttendances.forEach((WSExamAttendance examinationResult) -> {
            ExamAttendanceModel examAttendanceModel = mapper.map(examinationResult, ExamAttendanceModel.class);
            examAttendanceModels.add(examAttendanceModel);
        });
        return examinationResultService.updateExamAttendance(examAttendanceModels);
    }

    @GET
    @Path("/planAndStudentWiseAttendance")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExamAttendance> planAndStudentWiseAttendance(@QueryParam("page") Long page,
                                                                   @QueryParam("limit") int limit,
                                                                   @QueryParam("sort") String sort,
                                                                   @QueryParam("academyLocationId") Long academyLocationId,
                                                                   @QueryParam("academyLocationIds") String academyLocationIds,
                                                                   @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                                   @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
                                                                   @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
                                                                   @QueryParam("courseVariantIds") String courseVariantIds,
                                                                   @QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                                   @QueryParam("evaluationPlanType") String evaluationPlanType,
                                                                   @QueryParam("evaluationStage") String evaluationStage,
                                                                   @QueryParam("eventId") Long eventId, @QueryParam("admissionId") Long admissionId,
                                                                   @QueryParam("forManageSpecialGrade") Boolean forManageSpecialGrade,
                                                                   @QueryParam("academicTermId") Long academicTermId) {
        // The criteria are built by hand from sort, page and limit.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<Long> courseVariantIdList = new ArrayList<Long>();
        // A non-blank id string takes precedence over the single courseVariantId, which is added
        // only when no string is given.
        if (!(courseVariantIds == null || courseVariantIds.trim().equalsIgnoreCase(""))) {
            courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
        } else if (courseVariantId != null) courseVariantIdList.add(courseVariantId);

        // Same precedence for locations: the id string wins, otherwise the single
        // academyLocationId is added if present.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (!(academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase(""))) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if (academyLocationId != null) academyLocationIdList.add(academyLocationId);
        // Both the single ids and the resolved lists are passed; the null in between is passed in
        // the slot before the location list.
        List<ExamAttendanceModel> studentList = examinationResultService.planAndStudentWiseAttendance(dataListCriteria,
                evaluationPlanType, evaluationStage, evaluationPlanId, courseId, courseVariantId, programId,
                batchId, periodId, sectionId, eventId, academyLocationId, admissionId, forManageSpecialGrade, courseVariantIdList,
                null, academyLocationIdList, academicTermId);
        List<WSExamAttendance> wsStudentList = new ArrayList<>();
        for (ExamAttendanceModel student : studentList) {
            WSExamAttendance wsStudentListing = mapper.map(student, WSExamAttendance.class);
            wsStudentList.add(wsStudentListing);
        }
        // The total is the size of the same query run without criteria.
        Long totalCount = new Long(examinationResultService.planAndStudentWiseAttendance(null, evaluationPlanType,
                evaluationStage, evaluationPlanId, courseId, courseVariantId, programId, batchId, periodId,
                sectionId, eventId, academyLocationId, admissionId, forManageSpecialGrade, courseVariantIdList, null,
                academyLocationIdList, academicTermId).size());

        return new GridData(page, totalCount, wsStudentList, limit);
    }

    @GET
    @Path("/findAllEventWithPlanDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllEventWithPlanDetails(@QueryParam("academyLocationId") Long academyLocationId,
                                                         @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                         @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
                                                         @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
                                                         @QueryParam("courseVariantIds") String courseVariantIds,
                                                         @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("eventId") Long eventId,
                                                         @QueryParam("admissionId") Long admissionId, @QueryParam("evaluationPlanType") String evaluationPlanType,
                                                         @QueryParam("evaluationStage") String evaluationStage,
                                                         @QueryParam("filterType") String filterType, @QueryParam("searchText") String searchText) {
        // A non-blank id string takes precedence; otherwise the single course variant id, if any,
        // forms the list.
        List<Long> courseVariantIdList = new ArrayList<>();
        if (!(courseVariantIds == null || courseVariantIds.trim().equalsIgnoreCase(""))) {
            courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
        } else if (courseVariantId != null) courseVariantIdList.add(courseVariantId);
        List<NameValueModel> eventList = examinationResultService.findAllEventWithPlanDetails(filterType, searchText,
                evaluationPlanType, evaluationStage, evaluationPlanId, courseId, courseVariantIdList,
                programId, batchId, periodId, sectionId, eventId, academyLocationId, admissionId);
        List<WSNameValue> values = new ArrayList<>(eventList.size());
        for (NameValueModel data : eventList) {
            values.add(mapper.map(data, WSNameValue.class));
        }
        return values;
    }

    @GET
    @Path("/examEligibility")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExamEligibilityModel> examEligibility(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                            @QueryParam("sort") String sort, @QueryParam("admissionId") Long admissionId) {
        // The criteria are built by hand, and the int limit is widened to long.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage((long) limit);
        List<ExamEligibilityModel> studentList = examinationResultService.examEligibility(dataListCriteria, admissionId);
        List<WSExamEligibilityModel> wsStudentList = new ArrayList<>();
        studentList.stream().forEach(student -> wsStudentList.add(mapper.map(student, WSExamEligibilityModel.class)));
        // The total is the size of the eligibility query run without criteria.
        Long totalCount = new Long(examinationResultService.examEligibility(null, admissionId).size());
        return new GridData(page, totalCount, wsStudentList, limit);
    }

    @GET
    @Path("/findAllFilterForAnonymous")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllFilterForAnonymous(@QueryParam("academyLocationIds") String academyLocationIds,
                                                       @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                       @QueryParam("periodId") Long periodId, @QueryParam("courseVariantId") Long courseVariantId,
                                                       @QueryParam("admissionId") Long admissionId, @QueryParam("examinationResultId") Long examinationResultId,
                                                       @QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("filterType") String filterType,
                                                       @QueryParam("searchText") String searchText) {
        // A blank location string leaves an empty list for the filter query.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (!(academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase(""))) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<NameValueModel> filterList = examinationResultService.findAllFilterForAnonymous(academyLocationIdList,
                filterType, searchText, courseVariantId, programId, batchId, periodId, admissionId, examinationResultId, evaluationGroupId);
        List<WSNameValue> values = new ArrayList<>(filterList.size());
        for (NameValueModel data : filterList) {
            values.add(mapper.map(data, WSNameValue.class));
        }
        return values;
    }

    @GET
    @Path("/findGridForAnonymous")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSAnonymousEventReportModel> findGridForAnonymous(@QueryParam("academyLocationIds") String academyLocationIds,
                                                                      @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                                      @QueryParam("periodId") Long periodId, @QueryParam("courseVariantId") Long courseVariantId,
                                                                      @QueryParam("admissionId") Long admissionId, @QueryParam("examinationResultId") Long examinationResultId,
                                                                      @QueryParam("eventId") Long eventId, @QueryParam("evaluationGroupId") Long evaluationGroupId,
                                                                      @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // The criteria carry sort and paging to the first query; the count query below passes null
        // in their place.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (!(academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase(""))) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<AnonymousEventReportModel> reportList = examinationResultService.findGridForAnonymous(academyLocationIdList,
                courseVariantId, programId, batchId, periodId, admissionId, examinationResultId, eventId, dataListCriteria, evaluationGroupId);
        List<WSAnonymousEventReportModel> returnList = new ArrayList<>(reportList.size());
        for (AnonymousEventReportModel data : reportList) {
            WSAnonymousEventReportModel wsModel = mapper.map(data, WSAnonymousEventReportModel.class);
            // Attended rows show total marks as text, or "-" when none are stored. Rows that were
            // not attended, or whose attendance is null, show "Absent" for marks, and also for
            // grade but only when a grade was mapped.
            if (data.getWhetherExamAttended() != null && data.getWhetherExamAttended()) {
                wsModel.setTotalMarksObtained(data.getTotalMarksObtained() != null ? data.getTotalMarksObtained().toString() : "-");
            } else {
                wsModel.setTotalMarksObtained("Absent");
                if (wsModel.getTotalGradeAward() != null) {
                    wsModel.setTotalGradeAward("Absent");
                }
            }
            returnList.add(wsModel);
        }
        Long totalCount = new Long(examinationResultService.findGridForAnonymous(academyLocationIdList, courseVariantId, programId,
                batchId, periodId, admissionId, examinationResultId, eventId, null, evaluationGroupId).size());
        return new GridData(page, totalCount, returnList, limit);
    }

/**
 * <pre>
 *    The Class ExaminationResultResource.
 * </pre>
 */

	/**
	 * pendingMarksEntryList
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param programId
	 * @param evaluationPlanId
	 * @param batchId
	 * @param periodId
	 * @param sectionId
	 * @param courseId
	 * @param evaluationPlanLevelOneId
	 * @param evaluationPlanLevelTwoId
	 * @param evaluationSequenceId
	 * @param isMarkEntry
	 * @return
	 */

	@GET
	@Path("/pendingMarksEntryList")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamDetentionEventModel> pendingMarksEntryList(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("courseId") Long courseId,
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@QueryParam("evaluationSequenceId") Long evaluationSequenceId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isMarkEntry") Boolean isMarkEntry, @QueryParam("facultyId") Long facultyId,
			@QueryParam("evaluationPlanType") String evaluationPlanType,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("marksheetJobId") Long marksheetJobId,
			@QueryParam("marksheetJobLevelId") Long marksheetJobLevelId,
			@QueryParam("admissionId") Long admissionId,@QueryParam("evaluationLevel")String evaluationLevel,
			@QueryParam("evaluationLevelName")String evaluationLevelName,@QueryParam("status")Boolean status,
			@QueryParam("pendingMarkCheck") Boolean pendingMarkCheck,@QueryParam("pendingRemarkCheck")Boolean pendingRemarkCheck ) {
		// The criteria carry sort and paging; the count call below passes null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> accessibleProgramIds = new ArrayList<Long>(4);
		List<Long> accessibleCourseIds = new ArrayList<Long>(4);
		// Starts as an immutable empty list and is replaced by a new ArrayList only when location
		// ids are given.
		List<Long> locations = Collections.emptyList();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			Long[] locationArray = DAOUtil.toLongArray(academyLocationIds);
			locations = new ArrayList<>(locationArray.length);
			Collections.addAll(locations, locationArray);
		}
		List<Long> alIds = new ArrayList<Long>();
		// The plan id actually queried is resolved from the plan, both level ids and the sequence
		// id, and is used in place of the raw evaluationPlanId below.
		Long evalPlanId=evaluationPlanService.findEvaluationPlanByAllLevels(evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId);
		// The program list is limited to the faculty's assigned programs only when a faculty is
		// given, the plan type is blank or not ACADEMICS, and no program was chosen; that lookup
		// uses the logged-in academy location.
		if (facultyId != null && (StringUtils.isBlank(evaluationPlanType)
				|| !EvaluationTypeEnum.ACADEMICS.getCodeValue().equalsIgnoreCase(evaluationPlanType))
				&& programId == null) {
			alIds.add(academiaHelper.getLoggedInAcademyLocationId());
			List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(alIds, facultyId, null, null,
					courseId, null, false, null, null, null);
			if (programs != null && !programs.isEmpty()) {
				for (NameValueModel program : programs) {
					accessibleProgramIds.add(program.getId());
				}
			}
		}
		// accessibleCourseIds is passed as filled above, which here is always empty.
		List<ExamDetentionModel> results = examinationResultService.pendingMarksEntryList(dataListCriteria, programId,
				batchId, periodId, sectionId, courseId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, evalPlanId, locations, isMarkEntry, facultyId,
				courseVariantId, evaluationPlanType, accessibleProgramIds, accessibleCourseIds, intakeYearId,
				academicTermId, marksheetJobId, marksheetJobLevelId, admissionId,evaluationLevel,evaluationLevelName,status);
		
		// No results give an empty page with a total of 0, and the count query is not run.
		if (results != null && !results.isEmpty()) {
			int resultSize = results.size();
			List<WSExamDetentionEventModel> wsExamDetentionEventModels = new ArrayList<>(resultSize);
			for (int i = 0; i < resultSize; i++) {
				ExamDetentionModel examResult = results.get(i);
				WSExamDetentionEventModel wsModel = mapper.map(examResult, WSExamDetentionEventModel.class);
				// Every row gets the request's status flag as its student status.
				wsModel.setStudentStatus(status);
				wsExamDetentionEventModels.add(wsModel);
			}
			Long pendingMarkRemarkCount=0L;
			if (!results.isEmpty()) {
				// The total for the unfiltered case comes from a separate count with the same
				// filters and no criteria.
				pendingMarkRemarkCount = (long) examinationResultService.pendingMarksRemarkEntryCount(null,
						programId, batchId, periodId, sectionId, courseId, evaluationPlanLevelOneId,
						evaluationPlanLevelTwoId, evaluationSequenceId, evalPlanId, locations, isMarkEntry,
						facultyId, courseVariantId, evaluationPlanType, accessibleProgramIds,
						accessibleCourseIds, intakeYearId, academicTermId, marksheetJobId, marksheetJobLevelId,
						admissionId, evaluationLevel, evaluationLevelName, status);
			}
			
			// pendingMarkCheck takes precedence over pendingRemarkCheck. Filtering applies only to
			// the current page, and the total becomes the filtered page size. Example: a page of
			// 10 rows where 3 have remaining mark entries above 0 returns those 3 with a total of
			// 3.
			if (Boolean.TRUE.equals(pendingMarkCheck)) {
				if (wsExamDetentionEventModels != null && !wsExamDetentionEventModels.isEmpty()) {
					List<WSExamDetentionEventModel> wsPendingMarkEntryList = new ArrayList<>();
					for (int i = 0; i < wsExamDetentionEventModels.size(); i++) {
						WSExamDetentionEventModel model = wsExamDetentionEventModels.get(i);
						Long remainingMarks = model.getRemainingMarkEntries();
						if (remainingMarks != null && remainingMarks > 0L) {
							wsPendingMarkEntryList.add(model);
						}
					}
					return new GridData<>(page, (long) wsPendingMarkEntryList.size(), wsPendingMarkEntryList, limit);
				}
			} else if (Boolean.TRUE.equals(pendingRemarkCheck)) {
				// Same filtering on remaining remark entries, used only when the mark check is not
				// TRUE.
				if (wsExamDetentionEventModels != null && !wsExamDetentionEventModels.isEmpty()) {
					List<WSExamDetentionEventModel> pendingRemarkList = new ArrayList<>();
					for (int i = 0; i < wsExamDetentionEventModels.size(); i++) {
						WSExamDetentionEventModel model = wsExamDetentionEventModels.get(i);
						Long remainingRemarks = model.getRemainingRemarkEntries();
						if (remainingRemarks != null && remainingRemarks > 0L) {
							pendingRemarkList.add(model);
						}
					}
					return new GridData<>(page, (long) pendingRemarkList.size(), pendingRemarkList, limit);
				}
			}
			
			// Without either check, the full page is returned with the count from the count query.
			return new GridData<>(page, pendingMarkRemarkCount, wsExamDetentionEventModels, limit);
		}
		return new GridData<>(page, 0L, Collections.emptyList(), limit);
	}

	/**
	 * changeEvalApplicationStatus.
	 *
	 * @param wsApplyForEvaluationGroupListing the ws apply for evaluation group
	 *                                         listing
	 * @return the string
	 */
	@POST
	@Path("/changeEvalApplicationStatus")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String changeEvalApplicationStatus(WSApplyForEvaluationGroupListing wsApplyForEvaluationGroupListing) {
		// The admission id string is parsed only when not blank; the other fields go to the
		// service unchanged.
		List<Long> admissionIds = new ArrayList<Long>();
		if (wsApplyForEvaluationGroupListing.getAdmissionIds() != null
				&& !wsApplyForEvaluationGroupListing.getAdmissionIds().trim().equals("")) {
			admissionIds = Arrays.asList(DAOUtil.toLongArray(wsApplyForEvaluationGroupListing.getAdmissionIds()));
		}
		return examinationResultService.changeEvalApplicationStatus(admissionIds,
				wsApplyForEvaluationGroupListing.getEvaluationGroupId(),
				wsApplyForEvaluationGroupListing.getApplicationStatus(),
				wsApplyForEvaluationGroupListing.getProgramId(), wsApplyForEvaluationGroupListing.getBatchId(),
				wsApplyForEvaluationGroupListing.getPeriodId(),
				wsApplyForEvaluationGroupListing.getStudentTypeEnum());
	}

	/**
	 * getStudentHallTicketNo.
	 *
	 * @param academyLocationId the academy location id
	 * @param evaluationGroupId the evaluation group id
	 * @param studentTypeEnum   the student type enum
	 * @param admissionId       the admission id
	 * @param query             the query
	 * @return the student hall ticket no
	 */
	@GET
	@Path("getStudentHallTicketNo")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getStudentHallTicketNo(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("programId")Long programId,
			@QueryParam("batchId")Long batchId,@QueryParam("periodId")Long periodId,@QueryParam("studentTypeEnum") StudentResultStatusEnum studentTypeEnum,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("query") String query) {
		// The service takes admissionId and query before programId, batchId and periodId, which
		// differs from the order of this endpoint's parameters.
		List<NameValueModel> studentHallTicketNo = examinationResultService.getStudentHallTicketNo(academyLocationId,
				evaluationGroupId, admissionId, query,programId,batchId,periodId, studentTypeEnum);
		List<WSNameValue> values = new ArrayList<WSNameValue>(studentHallTicketNo.size());
		for (NameValueModel data : studentHallTicketNo) {
			values.add(mapper.map(data, WSNameValue.class));
		}
		return values;
	}

	/**
	 * findStudentForRollList
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param admissionId
	 * @return
	 */

	@GET
	@Path("/findStudentForRollList")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplyForEvaluationGroupListing> findStudentForRollList(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("studentTypeEnum") StudentResultStatusEnum studentTypeEnum,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId) {
		// The criteria carry sort and paging; the count call below passes null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ApplyForEvaluationGroupListingModel> results = examinationResultService.findStudentsForRollList(dataListCriteria,academyLocationId, programId, batchId,
				periodId, admissionId,studentTypeEnum, academicTermId, evaluationGroupId);
		List<WSApplyForEvaluationGroupListing> wsExamDetentionEventModels = new ArrayList<>();
		for (ApplyForEvaluationGroupListingModel groupListingModel : results) {
			WSApplyForEvaluationGroupListing wsExamDetentionCriteria=mapper.map(groupListingModel, WSApplyForEvaluationGroupListing.class);
			wsExamDetentionEventModels.add(wsExamDetentionCriteria);
		}
		Long totalCount=(long)examinationResultService.findStudentsForRollList(null, academyLocationId, programId, batchId,
				periodId, admissionId,studentTypeEnum, academicTermId, evaluationGroupId).size();
		
		return new GridData<>(page, totalCount, wsExamDetentionEventModels, limit);
	}

	/**
	 * generateStudentRollList
	 * @param tabulationRegisterParams
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	@POST
	@Path("generateStudentRollList")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateStudentRollList(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {

		// The form field is parsed with the codehaus Jackson ObjectMapper; malformed JSON raises
		// JsonParseException or JsonMappingException out of the endpoint.
		ObjectMapper obj = new ObjectMapper();
		ExportDocumentData exportDocumentData = obj.readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] pdfFile = examinationResultService.generateStudentRollList(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// The download name is "<userId>_<reportTitle>.pdf", built by string concatenation into
		// the header value.
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}

	/**
	 * generateStudentRollListExcel
	 * @param tabulationRegisterParams
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	@POST
	@Path("generateStudentRollListExcel")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateStudentRollListExcel(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {

		ObjectMapper obj = new ObjectMapper();
		ExportDocumentData exportDocumentData = obj.readValue(tabulationRegisterParams, ExportDocumentData.class);
		// Calls the same service method as the PDF endpoint; only the declared media type and the
		// file name differ.
		byte[] xcelFile = examinationResultService.generateStudentRollList(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The file name is "<reportTitle>_<currentMillis>.xls"; it has no user id, unlike the PDF.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
				+ new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}

	/**
	 * 
	 * @param academyLocationId
	 * @param evaluationGroupId
	 * @param studentTypeEnum
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param name
	 * @return
	 */
	@GET
	@Path("getStudentForEvaluationGroup")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getStudentForEvaluationGroup(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId,@QueryParam("studentTypeEnum")StudentResultStatusEnum studentTypeEnum,
			@QueryParam("programId") Long programId,@QueryParam("batchId")Long batchId,@QueryParam("periodId")Long periodId,
			@QueryParam("name") String name) {
		// The service takes name before periodId and studentTypeEnum, unlike this endpoint's
		// parameter order.
		List<NameValueModel> valueModels = examinationResultService.getStudentForEvaluationGroup(academyLocationId,
				evaluationGroupId, programId, batchId, name, periodId, studentTypeEnum);
		List<WSNameValue> values = new ArrayList<WSNameValue>(valueModels.size());
		for (NameValueModel data : valueModels) {
			values.add(mapper.map(data, WSNameValue.class));
		}
		return values;
	}

	/**
	 * Generate student foils report.
	 *
	 * @param tabulationRegisterParams the tabulation register params
	 * @return the response
	 * @throws JsonParseException   the json parse exception
	 * @throws JsonMappingException the json mapping exception
	 * @throws IOException          Signals that an I/O exception has occurred.
	 */
	@POST
	@Path("generateFoilsReports")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateFoilsReports(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {

		ObjectMapper obj = new ObjectMapper();
		ExportDocumentData exportDocumentData = obj.readValue(tabulationRegisterParams, ExportDocumentData.class);
		// The PDF bytes come from the foils report service; the file name follows the
		// "<userId>_<reportTitle>.pdf" pattern.
		byte[] pdfFile = examinationResultService.generateStudentFoilsReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}

	/**
	 * updateSpecialGrade.
	 *
	 * @param wsExamResultUpdateSpecialGrades the ws exam result update special
	 *                                        grades
	 * @return the string
	 */
	@POST
	@Path("/updateSpecialGrade")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateSpecialGrade(List<WSExamResultUpdateSpecialGrade> wsExamResultUpdateSpecialGrades) {
		List<ExamSpecialGrade> examSpecialGradeModels = new ArrayList<ExamSpecialGrade>();
		String s1 = "";
		wsExamResultUpdateSpecialGrades.forEach(wsModel -> {
			// Only rows with a non-blank special grade and a grade point are sent; others are
			// dropped silently.
			if (StringUtils.isNotBlank(wsModel.getSpecialGrade()) && wsModel.getGradePoint() != null) {
				examSpecialGradeModels.add(mapper.map(wsModel, ExamSpecialGrade.class));
			}
		});
		if (!examSpecialGradeModels.isEmpty()) {
			// The service runs only when at least one row remains; otherwise an empty string is
			// returned.
			s1 = examSpecialGradeService.updateSpecialGrade(examSpecialGradeModels);
		}
		return s1;
	}

	@GET
	@Path("/findDetailForRevaluation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationStudentRevaluationModel> findDetailForRevaluation
	(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,@QueryParam("revaluationStatus") String revaluationStatus,
			@QueryParam("revalApprovalStatus")String revalApprovalStatus,@QueryParam("revaluationType")String revaluationType) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The organization's cost-center payment flag is read once; a missing organization or a
		// null flag counts as false, and the value is copied to every row.
		Organization organization=organizationService.findOrganization();
		Boolean restrictPaymentForMultipleCostCenters=organization != null && Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());
		List<ExaminationStudentRevaluationModel> examinationResults = examinationResultService.findDetailForRevaluation(dataListCriteria,
				admissionId, programId, batchId, periodId,revaluationStatus,revalApprovalStatus,revaluationType);
		// The total is the size of the same query run with null criteria.
		Long totalCount=(long)examinationResultService.findDetailForRevaluation( null,
				admissionId, programId, batchId, periodId,revaluationStatus,revalApprovalStatus,revaluationType).size();
		List<WSExaminationStudentRevaluationModel> wsResultList = new ArrayList<>(examinationResults.size());
		for (ExaminationStudentRevaluationModel examinationResult : examinationResults) {
			WSExaminationStudentRevaluationModel wsModel = mapper.map(examinationResult, WSExaminationStudentRevaluationModel.class);
			wsModel.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
			wsResultList.add(wsModel);
		}
		return new GridData<>(page, totalCount, wsResultList, limit);
	}


    @GET
    @Path("/findDataForCrossListReport")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSRosterReportModel> findDataForCrossListReport(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId,
            @QueryParam("studentTypeEnum") StudentResultStatusEnum studentTypeEnum,
            @QueryParam("academyLocationIds") String academyLocationIds) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<Long> academyLocationIdss = new ArrayList<>();

        // A blank or null location string leaves an empty list.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<RosterReportModel> crossListReportDatas = evaluationPlanRankService.findDataForCrossListReport(
                dataListCriteria, academyLocationIdss, programId, batchId, periodId, admissionId, studentTypeEnum);

        // The total is the size of the same query run with null criteria.
        Long totalCount = (long) evaluationPlanRankService.findDataForCrossListReport(null,
                academyLocationIdss, programId, batchId, periodId, admissionId, studentTypeEnum).size();

        List<WSRosterReportModel> wSCrossListReportDatas = new ArrayList<>(crossListReportDatas.size());
        for (RosterReportModel applyForEvaluationGroupListing : crossListReportDatas) {
            wSCrossListReportDatas.add(mapper.map(applyForEvaluationGroupListing, WSRosterReportModel.class));
        }

        GridData<WSRosterReportModel> gridData = new GridData();
        // customPagination takes ints, so page must not be null, and a total larger than an int
        // would not fit.
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wSCrossListReportDatas, limit);

        return gridData;
    }

    @POST
    @Path("/generateCrossListForStudent")
    @Produces({"application/pdf"})
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateCrossListForStudent(@FormParam("exportDocumentData") String tabulationRegisterParams)
            throws JsonParseException, JsonMappingException, IOException {
        // The form field is parsed with the codehaus Jackson ObjectMapper; parse failures
        // propagate.
        ExportDocumentData exportDocumentData =
                new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
        byte[] pdfFile = examinationResultService.generateCrossListForStudent(exportDocumentData);

        // The cast to Object selects Response.ok(Object) for the byte array.
        ResponseBuilder responseBuilder = Response.ok((Object) pdfFile);
        String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
                + exportDocumentData.getReportTitle() + ".pdf";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/generateExcelCrossListForStudent")
    @Produces({"application/vnd.ms-excel"})
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateExcelCrossListForStudent(@FormParam("exportDocumentData") String tabulationRegisterParams)
            throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData =
                new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
        // Same service call as the PDF cross list; only the media type and file name differ.
        byte[] xcelFile = examinationResultService.generateCrossListForStudent(exportDocumentData);

        ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
        String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
                + new Date().getTime() + ".xls";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/generateCrossListForExamDept")
    @Produces({"application/vnd.ms-excel"})
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateCrossListForExamDept(@FormParam("exportDocumentData") String exportDocumentDataString)
            throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData =
                new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        // The exam-department cross list comes from its own service method; the file name is
        // "<reportTitle>_<currentMillis>.xls".
        byte[] xcelFile = examinationResultService.generateCrossListForExamDept(exportDocumentData);

        ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
        String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
                + new Date().getTime() + ".xls";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    /**
     * Check whether data is exists or not for particular event
     * @param eventId - id Of Event
     * @return whether data exists for the event
     */
    @GET
    @Path("/checkDataForEvent")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean checkDataForEvent(@QueryParam("eventId") Long eventId) {
        // Returns the service's answer for the single event id as given.
        return examinationResultService.checkDataForEvent(eventId);
    }

    @GET
    @Path("/findEventRecordByParam")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExamResultEventModel> findEventRecordByParam(@QueryParam("admissionId") Long admissionId,
            @QueryParam("methodId") Long methodId, @QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("sectionId") Long sectionId, @QueryParam("periodId") Long periodId,
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

        // The criteria carry sort and paging; the count call below passes null.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<ExamResultEventModel> models = examinationResultService.findEventRecordByParam(dataListCriteria, admissionId, methodId, courseVariantId, sectionId, periodId);

        List<WSExamResultEventModel> returnModel = new ArrayList<>();

        for (ExamResultEventModel examResultEventModel : models) {
            // Dynamic events use the "customisedMapping" Dozer map id; all others, including a
            // null flag, use "defaultMapping".
            if (Boolean.TRUE.equals(examResultEventModel.getWhetherDynamicEvent())) {
                returnModel.add(mapper.map(examResultEventModel, WSExamResultEventModel.class, "customisedMapping"));
            } else {
                returnModel.add(mapper.map(examResultEventModel, WSExamResultEventModel.class, "defaultMapping"));
            }
        }
        // The total is the size of the same query without criteria.
        Long totalCount = (long) examinationResultService.findEventRecordByParam(null, admissionId, methodId, courseVariantId, sectionId, periodId).size();
        return new GridData(page, totalCount, returnModel, limit);
    }

    @GET
    @Path("/pendingMarksRemarkStudentList")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> pendingMarksRemarkStudentList(@QueryParam("studentName") String studentName,
            @QueryParam("marksheetJobId") Long marksheetJobId, @QueryParam("marksheetJobLevelId") Long marksheetJobLevelId,
            @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId, @QueryParam("courseId") Long courseId,
            @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("sectionId") Long sectionId, @QueryParam("assessmentSchemeId") Long assessmentSchemeId,
            @QueryParam("isMarkEntry") Boolean isMarkEntry, @QueryParam("studentStatus") Boolean studentStatus){

        List<Long> academyLocationIdList = new ArrayList<>();
        // The location string is parsed unless it is null or empty.
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<WSNameValueModel> wsNameValueModel = new ArrayList<>();
        // The service returns the matching students; each is mapped to a WSNameValueModel.
        List<NameValueModel> students = examinationResultService.pendingMarksRemarkStudentList(studentName, marksheetJobId, marksheetJobLevelId,
                intakeYearId, academicTermId, programId, batchId, periodId, courseId, courseVariantId, academyLocationIdList, sectionId, assessmentSchemeId, isMarkEntry, studentStatus);

        for (NameValueModel nameValueModel : students) {
            wsNameValueModel.add(mapper.map(nameValueModel, WSNameValueModel.class));
        }
        return wsNameValueModel;
    }

    @GET
    @Path("/findAllCoursesForPendingMarksRemarks")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCoursesForPendingMarksRemarks(@QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("marksheetJobId") Long marksheetJobId, @QueryParam("marksheetJobLevelId") Long marksheetJobLevelId,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
            @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("isMarkEntry") Boolean isMarkEntry,
            @QueryParam("searchText") String searchText, @QueryParam("facultyId") Long facultyId){

        List<Long> academyLocationIdss = new ArrayList<>();

        // A blank or null location string leaves an empty list.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<NameValueModel> courseModels = examinationResultService.findAllCoursesForPendingMarksRemarks(academyLocationIdss, marksheetJobId, marksheetJobLevelId
                , programId, batchId, periodId, sectionId, evaluationPlanId, isMarkEntry, searchText, facultyId);

        List<WSNameValue> values = new ArrayList<>(courseModels.size());
        for (NameValueModel course : courseModels) {
            values.add(mapper.map(course, WSNameValue.class));
        }
        return values;
    }

    @GET
    @Path("/findAllExamResultDeletion")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSExamResultDeletionModel> findAllExamResultDeletion(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("levelName") String levelName,
            @QueryParam("levelValue") String levelValue, @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
            @QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId, @QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
            @QueryParam("evalSeqId") Long evalSeqId, @QueryParam("evalSeqDetailId") Long evalSeqDetailId,
            @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("levelId") Long levelId,
            @QueryParam("admissionId") Long admissionId, @QueryParam("courseId") Long courseId,
            @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("assessmentType") String assessmentType) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // Passes every deletion filter together with the paged criteria.
        List<ExamResultDeletionModel> models = examinationResultService.findAllExamResultDeletion(dataListCriteria,
                levelName, levelValue,
                programId, batchId,
                periodId, academyLocationId,
                evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
                evalSeqId, evalSeqDetailId,
                evaluationPlanId, levelId,
                admissionId, courseId,
                courseVariantId, assessmentType);

        List<WSExamResultDeletionModel> returnModel = new ArrayList<>();

        for (ExamResultDeletionModel examResultEventModel : models) {
            returnModel.add(mapper.map(examResultEventModel, WSExamResultDeletionModel.class));
        }

        // The total comes from a dedicated count call that receives the same criteria and filters.
        Long totalCount = examinationResultService.deleteMarkEntryCount(dataListCriteria,
                levelName, levelValue,
                programId, batchId,
                periodId, academyLocationId,
                evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
                evalSeqId, evalSeqDetailId,
                evaluationPlanId, levelId,
                admissionId, courseId,
                courseVariantId, assessmentType);

        return new GridData(page, totalCount, returnModel, limit);
    }

    @DELETE
    @Path("/deleteMarkEntry")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean deleteMarkEntry(List<ExamResultDeletionModel> examResultDeletionModel) {

        // A null or empty body does nothing and still returns true.
        if (examResultDeletionModel != null && !examResultDeletionModel.isEmpty()) {
            //Create and trigger the job.
            List<ExamResultDeletionModel> list = deleteMarkEntryService.createAndTriggerJob(examResultDeletionModel);

            //Process the exam result calculation asynchronously.
            if (!list.isEmpty()) {
                // Recalculation runs asynchronously and only for models the job creation returned.
                examAsyncService.processExamResultCalculation(list);
            }
        }
        return true;
    }

    @GET
    @Path("/updateResultForMarkingAbsent")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean updateResultForMarkingAbsent(@QueryParam("examResultId") Long examResultId) {
        // Returns the service's boolean for the single result id.
        return examinationResultService.updateResultForMarkingAbsent(examResultId);
    }

    @GET
    @Path("/findAllManageMarksModeration")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSManageMarksModerationModel> findAllManageMarksModeration(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
            @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") String courseVariantId,
            @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("levelName") String levelName, @QueryParam("levelId") Long levelId) {
        List<Long> courseVariantIds = new ArrayList<>();
        // Here courseVariantId is a string of ids, parsed into a list when not blank.
        if (courseVariantId != null && !courseVariantId.trim().equalsIgnoreCase("")) {
            courseVariantIds = Arrays.asList(DAOUtil.toLongArray(courseVariantId));
        }

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ManageMarksModerationModel> manageMarksModerationList = examinationResultService.findAllManageMarksModeration(dataListCriteria,
                programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelName, levelId);
        List<WSManageMarksModerationModel> wsStudentList = new ArrayList<>();
        for (ManageMarksModerationModel manageMarksModeration : manageMarksModerationList) {
            WSManageMarksModerationModel wsStudentListing = mapper.map(manageMarksModeration, WSManageMarksModerationModel.class);
            // With both values present, the moderation points are added to the effective marks,
            // rounded and clamped below.
            if (manageMarksModeration.getModerationPoints() != null && manageMarksModeration.getEffectiveMarks() != null) {
                Double effectedModerationPoints = manageMarksModeration.getEffectiveMarks()
                        + manageMarksModeration.getModerationPoints();

                // Rounds to two decimals only when the text after the decimal point, dot included,
                // is longer than 2 characters. Example: 45.5 + 2.25 = 47.75 gives ".75" (3
                // characters) and rounds to 47.75; 45 + 2.5 = 47.5 gives ".5" and stays as is.
                String text = Double.toString((effectedModerationPoints));
                String text1 = text.substring(text.indexOf("."), text.length());
                if (text1.length() > 2) {
                    effectedModerationPoints = Math.round(effectedModerationPoints * 100.0) / 100.0;
                }
                // Clamped to the range 0 to max marks; getMaxMarks must hold a parseable number.
                // Example: max "50" with 52.3 gives 50.0, and -1.5 gives 0.0.
                if (effectedModerationPoints < 0) {
                    effectedModerationPoints = 0.0;
                } else if (effectedModerationPoints > Double.parseDouble(manageMarksModeration.getMaxMarks())) {
                    effectedModerationPoints = Double.parseDouble(manageMarksModeration.getMaxMarks());
                }
                wsStudentListing.setEffectedModerationPoints(effectedModerationPoints);
            } else if (manageMarksModeration.getEffectiveMarks() != null) {
                wsStudentListing.setEffectedModerationPoints(manageMarksModeration.getEffectiveMarks());
            } else {
                // With no effective marks, 0.0 is shown.
                wsStudentListing.setEffectedModerationPoints(0.0);
            }

            wsStudentList.add(wsStudentListing);
        }
        // The total is the size of the same query without criteria.
        Long totalCount = (long) examinationResultService.findAllManageMarksModeration(null,
                programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelName, levelId).size();
        return new GridData(page, totalCount, wsStudentList, limit);
    }

    @POST
    @Path("/updateModerationMarks")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean updateModerationMarks(WSManageMarksModerationModel model) throws InterruptedException {
        Boolean status = false;
        // The save result is kept and returned; the recalculation below runs whatever it is.
        status = examinationResultService.updateModerationMarks(model);
        // Recalculates by course, evaluation plan and the body's course variant id string;
        // recalculate's own boolean is not used.
        recalculate(null, null, null,
                null, null, model.getCourseId(),
                null, model.getEvaluationPlanId(),
                model.getCourseVariantIds(), null,
                null, null, null, null);
        return status;
    }


	@GET
	@Path("/findGridDataForStudentAssessementReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentAssessmentReportParentModel findGridDataForStudentAssessementReport(@QueryParam("academyLocationIds") String alIds,
			@QueryParam("levelName") String levelName, @QueryParam("levelValue") String levelValue,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanLevelOneIds") String evalLevelOneIds,
			@QueryParam("evaluationPlanLevelTwoIds") String evalLevelTwoIds,
			@QueryParam("evalSeqIds") String evalSeqIds, @QueryParam("eventIds") String evalSeqDetailIds,
			@QueryParam("evaluationPlanIds") String evalPlanIds, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("levelId") Long levelId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("assessmentType") String assessmentType,
			@QueryParam("evaluationLevelName") String evaluationLevelName, @QueryParam("facultyId") Long facultyId,
			@QueryParam("periodIds") String periodIds,@QueryParam("portalId") Long portalId) {
		// Each id string is parsed only when not blank; otherwise its filter stays an empty list.
		List<Long> evaluationPlanIds = new ArrayList<>();
		if (evalPlanIds != null && !evalPlanIds.trim().equalsIgnoreCase("")) {
			evaluationPlanIds = Arrays.asList(DAOUtil.toLongArray(evalPlanIds));
		}
		List<Long> evaluationPlanLevelOneIds = new ArrayList<>();
		if (evalLevelOneIds != null && !evalLevelOneIds.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelOneIds = Arrays.asList(DAOUtil.toLongArray(evalLevelOneIds));
		}
		List<Long> evaluationPlanLevelTwoIds = new ArrayList<>();
		if (evalLevelTwoIds != null && !evalLevelTwoIds.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelTwoIds = Arrays.asList(DAOUtil.toLongArray(evalLevelTwoIds));
		}
		List<Long> evaluationSequenceIds = new ArrayList<>();
		if (evalSeqIds != null && !evalSeqIds.trim().equalsIgnoreCase("")) {
			evaluationSequenceIds = Arrays.asList(DAOUtil.toLongArray(evalSeqIds));
		}
		List<Long> eventIds = new ArrayList<>();
		if (evalSeqDetailIds != null && !evalSeqDetailIds.trim().equalsIgnoreCase("")) {
			eventIds = Arrays.asList(DAOUtil.toLongArray(evalSeqDetailIds));
		}
		List<Long> academyLocationIds = new ArrayList<>();
		if (alIds != null && !alIds.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(alIds));
		}
		List<Long> sectionIdss = new ArrayList<>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		List<Long> admissionIds = new ArrayList<>();
		// Single admission and course variant ids are wrapped into lists, because the service
		// takes lists.
		if (admissionId != null) {
			admissionIds.add(admissionId);
		}
		List<Long> courseVariantIds = new ArrayList<>();
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		List<Long> periodIdss = new ArrayList<>();
		if (periodIds != null && !periodIds.trim().equalsIgnoreCase("")) {
			periodIdss = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		List<String> evaluationLevelNames = new ArrayList<>();
		if (evaluationLevelName != null && !evaluationLevelName.trim().equalsIgnoreCase("")) {
			// Level names are split by DAOUtil.toStringArray, not parsed as numbers.
			evaluationLevelNames = Arrays.asList(DAOUtil.toStringArray(evaluationLevelName));
		}
		StudentAssessmentReportParentModel assessmentReportParentModel = new StudentAssessmentReportParentModel();
		// The two nulls fill the slots that the SP variant sets to true and student ids; the
		// portal id is passed last.
		List<StudentAssessmentReportChildModel> childModels = examinationResultService
				.findGridDataForStudentAssessementReport(admissionIds, programId, batchId, periodId, sectionIdss,
						courseId, courseVariantIds, assessmentType, evaluationLevelNames, evaluationPlanIds,
						evaluationPlanLevelOneIds, evaluationPlanLevelTwoIds, evaluationSequenceIds, eventIds,
						academyLocationIds, facultyId, periodIdss, null, null,portalId);
		// The service's rows become the children of a new parent model, which is what the client
		// receives.
		assessmentReportParentModel.setChildren(childModels);
		return assessmentReportParentModel;
	}

	@GET
	@Path("/findDocumentPublishDateForStudentAssessementReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findDocumentPublishDateForStudentAssessementReport(@QueryParam("levelName") String levelName,
			@QueryParam("periodId") Long periodId, @QueryParam("admissionId") String admissionId,
			@QueryParam("reportType") String reportType) {
		// The admission id string is parsed unless it is null or empty.
		List<Long> admissionIds = new ArrayList<>();
		if (admissionId != null && !admissionId.equalsIgnoreCase("")) {
			admissionIds = Arrays.asList(DAOUtil.toLongArray(admissionId));
		}
		return examinationResultService.findDocumentPublishDateForStudentAssessementReport(levelName, periodId,
				admissionIds, reportType);

	}

	@GET
	@Path("/findGridDataForSPStudentAssessementReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CourseBasicModel> findGridDataForSPStudentAssessementReport(
			@QueryParam("academyLocationIds") String alIds, @QueryParam("levelName") String levelName,
			@QueryParam("levelValue") String levelValue, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("evaluationPlanLevelOneIds") String evalLevelOneIds,
			@QueryParam("evaluationPlanLevelTwoIds") String evalLevelTwoIds,
			@QueryParam("evalSeqIds") String evalSeqIds, @QueryParam("eventIds") String evalSeqDetailIds,
			@QueryParam("evaluationPlanIds") String evalPlanIds, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("levelId") Long levelId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("assessmentType") String assessmentType,
			@QueryParam("evaluationLevelName") String evaluationLevelName, @QueryParam("facultyId") Long facultyId,
			@QueryParam("periodIds") String periodIds, @QueryParam("studentId") Long studentId) {
		// Each id string is parsed only when not blank; otherwise its filter stays an empty list.
		List<Long> evaluationPlanIds = new ArrayList<>();
		if (evalPlanIds != null && !evalPlanIds.trim().equalsIgnoreCase("")) {
			evaluationPlanIds = Arrays.asList(DAOUtil.toLongArray(evalPlanIds));
		}
		List<Long> evaluationPlanLevelOneIds = new ArrayList<>();
		if (evalLevelOneIds != null && !evalLevelOneIds.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelOneIds = Arrays.asList(DAOUtil.toLongArray(evalLevelOneIds));
		}
		List<Long> evaluationPlanLevelTwoIds = new ArrayList<>();
		if (evalLevelTwoIds != null && !evalLevelTwoIds.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelTwoIds = Arrays.asList(DAOUtil.toLongArray(evalLevelTwoIds));
		}
		List<Long> evaluationSequenceIds = new ArrayList<>();
		if (evalSeqIds != null && !evalSeqIds.trim().equalsIgnoreCase("")) {
			evaluationSequenceIds = Arrays.asList(DAOUtil.toLongArray(evalSeqIds));
		}
		List<Long> eventIds = new ArrayList<>();
		if (evalSeqDetailIds != null && !evalSeqDetailIds.trim().equalsIgnoreCase("")) {
			eventIds = Arrays.asList(DAOUtil.toLongArray(evalSeqDetailIds));
		}
		List<Long> academyLocationIds = new ArrayList<>();
		if (alIds != null && !alIds.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(alIds));
		}
		List<Long> sectionIdss = new ArrayList<>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		List<Long> admissionIds = new ArrayList<>();
		if (admissionId != null) {
			admissionIds.add(admissionId);
		}
		// The single student id is wrapped into a list for the service, as are admission and
		// course variant.
		List<Long> studentIds = new ArrayList<>();
		if (studentId != null) {
			studentIds.add(studentId);
		}
		List<Long> courseVariantIds = new ArrayList<>();
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		List<Long> periodIdss = new ArrayList<>();
		if (periodIds != null && !periodIds.trim().equalsIgnoreCase("")) {
			periodIdss = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		List<String> evaluationLevelNames = new ArrayList<>();
		if (evaluationLevelName != null && !evaluationLevelName.trim().equalsIgnoreCase("")) {
			evaluationLevelNames = Arrays.asList(DAOUtil.toStringArray(evaluationLevelName));
		}
		// Unlike the grid endpoint above, this call passes true and the student id list and leaves
		// the portal id null.
		List<StudentAssessmentReportChildModel> childModels = examinationResultService
				.findGridDataForStudentAssessementReport(admissionIds, programId, batchId, periodId, sectionIdss,
						courseId, courseVariantIds, assessmentType, evaluationLevelNames, evaluationPlanIds,
						evaluationPlanLevelOneIds, evaluationPlanLevelTwoIds, evaluationSequenceIds, eventIds,
						academyLocationIds, facultyId, periodIdss, true, studentIds, null);
		List<CourseBasicModel> courseBasicDetails = new ArrayList<>();
		// Only the children of the first returned model are sent back; no rows, or a first row
		// without children, give an empty list.
		if (childModels != null && !childModels.isEmpty() && childModels.get(0).getChildren() != null
				&& !childModels.get(0).getChildren().isEmpty()) {
			courseBasicDetails = childModels.get(0).getChildren();
		}
		return courseBasicDetails;
	}

	@PUT
	@Path("/updateSPStudentAssessmentRecords")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateSPStudentAssessmentRecords(Map<Long, String> studentRecords, String eventName) {
		// Sends the records to the shared service method with the "UPDATE" operation and no level
		// names.
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "UPDATE", null);
		return "SUCESS";
	}

	@PUT
	@Path("/publishSPStudentAssessmentRecords")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String publishSPStudentAssessmentRecords(Map<Long, String> studentRecords) {
		// Same service method with the "PUBLISH" operation.
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "PUBLISH", null);
		return "SUCESS";
	}

	@PUT
	@Path("/unPublishSPStudentAssessmentRecords")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String unPublishSPStudentAssessmentRecords(Map<Long, String> studentRecords, @QueryParam("levelNames") String levelNames) {
		// Same service method with the "UNPUBLISH" operation and the requested level names.
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "UNPUBLISH", levelNames);
		return "SUCESS";
	}

	@PUT
	@Path("/submitSPStudentAssessmentRecords")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String submitSPStudentAssessmentRecords(Map<Long, String> studentRecords) {
		// Same service method with the "SUBMIT" operation.
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "SUBMIT", null);
		return "SUCESS";
	}

	@PUT
	@Path("/deleteStudentAssessmentComments")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteStudentAssessmentComments(Map<Long, String> studentRecords) {
		// Same service method with the "DELETE" operation.
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "DELETE", null);
		return "SUCESS";
	}

	@GET
	@Path("/studentAssessmentReportStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCodeValueCategoryModel> studentAssessmentReportStudentList(
			@QueryParam("studentName") String studentName, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		// Without location ids, an empty list is returned and the service is not called.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			List<Long> academyLocationIdList = new ArrayList<>();
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
			return examinationResultService.studentAssessmentReportStudentListOptimized(studentName, programId,
					batchId, periodId, facultyId, academyLocationIdList, dataListCriteria);
		} else {
			return Collections.emptyList();
		}
	}

	@GET
	@Path("/revalStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> revalStudentList(@QueryParam("studentName") String studentName,
			@QueryParam("courseId") Long courseId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// When no location is given, the logged-in academy location is used.
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		List<WSNameValue> wsNameValue = new ArrayList<>();
		List<NameValueModel> students = examinationResultService.revalStudentList(studentName, courseId, academicTermId,
				academyLocationId);
		for (NameValueModel nameValueModel : students) {
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValue;
	}

	@GET
	@Path("/findDetailForRevaluationStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationStudentRevalModel> findDetailForRevaluationStudentList(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("fromDate") String fromDate, @QueryParam("tillDate") String tillDate,
			@QueryParam("revaluationStatus") String revaluationStatus,
			@QueryParam("revalApprovalStatus") String revalApprovalStatus,
			@QueryParam("revaluationType") String revaluationType) {
		// The from and till strings are converted by DAOUtil.stringToDateConvertion before the
		// query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExaminationStudentRevaluationModel> examinationResults = examinationResultService
				.findDetailForRevaluationStudentList(dataListCriteria, admissionId, programId, batchId, periodId,
						revaluationStatus, revalApprovalStatus, revaluationType,
						DAOUtil.stringToDateConvertion(fromDate), DAOUtil.stringToDateConvertion(tillDate), courseId,
						academicTermId);
		// The total is the size of the same query run without criteria.
		Long totalCount = (long) examinationResultService.findDetailForRevaluationStudentList(null, admissionId,
				programId, batchId, periodId, revaluationStatus, revalApprovalStatus, revaluationType,
				DAOUtil.stringToDateConvertion(fromDate), DAOUtil.stringToDateConvertion(tillDate), courseId,
				academicTermId).size();
		List<WSExaminationStudentRevalModel> wsResultList = new ArrayList<>(examinationResults.size());
		for (ExaminationStudentRevaluationModel examinationResult : examinationResults) {
			wsResultList.add(mapper.map(examinationResult, WSExaminationStudentRevalModel.class));
		}
		wsResultList.stream().filter(a -> a.getDocumentId() != null).forEach(a -> a.setDocumentId(a.getDocumentId()));
		return new GridData<WSExaminationStudentRevalModel>(page, totalCount, wsResultList, limit);
	}

	@PUT
	@Path("/recalculateAssessmentEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String recalculateAssessmentEvent(@QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("evaluationSequenceDetailIds") String evaluationSequenceDetailIds,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, Map<Long, Double> weightageDetails) {

		// The event id string is parsed unless it is null or empty.
		List<Long> evaluationSequenceDetailList = new ArrayList<>();
		if (evaluationSequenceDetailIds != null && !evaluationSequenceDetailIds.equalsIgnoreCase("")) {
			evaluationSequenceDetailList = Arrays.asList(DAOUtil.toLongArray(evaluationSequenceDetailIds));
		}

		List<ExaminationResult> records = examinationResultService.recalculateAssessmentEvent(
				evaluationSequenceDetailList, periodId, courseId, evaluationPlanId);
		// Effective marks are recomputed only when the map has an entry for the event, the event
		// has a weightage, and final marks are at least 0. The percentage comes from the request
		// map, not from the event. Example: final 80 with map value 25 gives 20.0.
		for (ExaminationResult examinationResult : records) { 
			if (weightageDetails.containsKey(examinationResult.getEvaluationSequenceDetail().getId())
					&& examinationResult.getEvaluationSequenceDetail().getWeightage() != null
					&& examinationResult.getFinalMarks() != null && examinationResult.getFinalMarks() >= 0) {
				Double weightage = weightageDetails.get(examinationResult.getEvaluationSequenceDetail().getId());
				examinationResult.setEffectiveMarks(examinationResult.getFinalMarks() * weightage / 100);
			}
		}
		// Applies the same rule a second time; because it recomputes from final marks, the values
		// are the same as after the first pass.
		records.forEach(examinationResult -> {
			if (weightageDetails.containsKey(examinationResult.getEvaluationSequenceDetail().getId())
					&& examinationResult.getEvaluationSequenceDetail().getWeightage() != null
					&& examinationResult.getFinalMarks() != null && examinationResult.getFinalMarks() >= 0) {
				Double weightage = weightageDetails.get(examinationResult.getEvaluationSequenceDetail().getId());
				examinationResult.setEffectiveMarks(examinationResult.getFinalMarks() * weightage / 100);
			}
		});
		// All loaded records are saved, changed or not, with the dynamic-scheme flag set to true.
		examinationResultService.saveMarkentryMapping(records, true, false, evaluationPlanId);
		return "SUCCESS";
	}

	@GET
	@Path("/checkMarkentryStatusOfEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public boolean checkMarkentryStatusOfEvent(@QueryParam("eventIds") String eventIds,
			@QueryParam("courseId") Long courseId, @QueryParam("periodId") Long periodId) {
		// The event id string is parsed unless it is null or blank.
		List<Long> eventIdsList = new ArrayList<>();
		if (eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdsList = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		return examinationResultService.checkMarkentryStatusOfEvent(eventIdsList, courseId, periodId);
	}

/**
 * REST endpoints for examination results.
 */

	@POST
	@Path("/saveResultPublish")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveResultPublish(List<WSExamResultPublishUpdateModel> wsExamResultPublishUpdateModel) {
		// The publish list goes to the service unchanged and its text result is returned.
		return examinationResultService.saveResultPublish(wsExamResultPublishUpdateModel);
	}

	@POST
	@Path("/saveResultUnPublish")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveResultUnPublish(List<WSExamResultPublishUpdateModel> wsExamResultPublishUpdateModel) {
		// The unpublish list goes to the service unchanged and its text result is returned.
		return examinationResultService.saveResultUnPublish(wsExamResultPublishUpdateModel);
	}

	@POST
	@Path("/generateSISAvergaeReportByProgram")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateSISAvergaeReportByProgram(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		// The form field is parsed with the codehaus ObjectMapper; the file name is
		// "<reportTitle>_<currentMillis>.xls".
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = examinationResultService.generateSISAvergaeReportByProgram(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
				+ new java.util.Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/generateSISAvergaeReportByCourseCategories")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateSISAvergaeReportByCourseCategories(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		// Same steps as the program report, with the course-category service method.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = examinationResultService.generateSISAvergaeReportByCourseCategories(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
				+ new java.util.Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/studentAverageReportStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> studentAverageReportStudentList(@QueryParam("studentName") String studentName,
															 @QueryParam("programId") Long programId,
															 @QueryParam("batchIds") String batchIds,
															 @QueryParam("periodId") Long periodId,
															 @QueryParam("academicTermId") Long academicTermId,
															 @QueryParam("academyLocationIds") String academyLocationIds,
															 @QueryParam("levelName") EvaluationLevelEnum levelName,
															 @QueryParam("levelValue") String levelValue,
															 @QueryParam("programGroupId") Long programGroupId
															 ){
		// Location and batch id strings are parsed only when not null or empty.
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")){
			academyLocationIdList=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Long> batchIdList = new ArrayList<>();
		if(batchIds!=null && !batchIds.equalsIgnoreCase("")){
			batchIdList=Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		List<WSNameValue> wsNameValue=new ArrayList<>();
		List<NameValueModel> students = examinationResultService.studentAverageReportStudentList(studentName,programId,batchIdList,periodId,academicTermId,levelName,levelValue,academyLocationIdList,programGroupId);
		for(NameValueModel nameValueModel:students){
			// The display value becomes "value / secondValue" before mapping; for example "A" and
			// "B" give "A / B", and a null second value appears as "null".
			nameValueModel.setValue(nameValueModel.getValue()+" / "+nameValueModel.getSecondValue());
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValue;
	}

	@GET
	@Path("/markRemarkEntryStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> markRemarkEntryStudentList(@QueryParam("studentName") String studentName,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("facultyId") Long facultyId) {
		// When no location is given, the logged-in academy location is used.
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}

		List<WSNameValue> wsNameValue = new ArrayList<>();
		List<NameValueModel> students = examinationResultService.markRemarkEntryStudentList(studentName, academicTermId,
				academyLocationId, facultyId);
		students.stream().forEach(nameValueModel -> {
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		});
		return wsNameValue;
	}

	@GET
	@Path("/findAllCoursesByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCoursesByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("courseName") String courseName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("whetherChildCourse") Boolean whetherChildCourse, @QueryParam("facultyId") Long facultyId) {
		List<Long> locations = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		// The location string is parsed when not blank, and true is passed as the service's
		// child-course argument.
		List<NameValueModel> planCourses = examinationResultService.findAllCoursesByStudent(locations, courseName, academicTermId, studentId, true, facultyId);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel plan : planCourses) {
			wsNameValues.add(mapper.map(plan, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllProgramByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programName") String programName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("facultyId") Long facultyId) {
		List<Long> locations = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		// The service's positional arguments here: program name first, locations third, academic
		// term tenth, student id eighteenth, faculty id last (nineteenth).
		List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(programName, null, locations, null, null, null, null, null, null, academicTermId, null, null, null, null, null, null, null, studentId, facultyId);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel program : records) {
			wsNameValues.add(mapper.map(program, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllBatchByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("batchName") String batchName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId) {
		// Same lookup by position: program id fifth, academic term tenth, batch name fifteenth,
		// student id eighteenth.
		List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(null, null, null, null, programId, null, null, null, null, academicTermId, null, null, null, null, batchName, null, null, studentId, null);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel batch : records) {
			wsNameValues.add(mapper.map(batch, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllPeriodByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("periodName") String periodName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("batchId") Long batchId) {
		// Same lookup by position: batch id sixth, academic term tenth, period name sixteenth,
		// student id eighteenth.
		List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(null, null, null, null, null, batchId, null, null, null, academicTermId, null, null, null, null, null, periodName, null, studentId, null);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel period : records) {
			wsNameValues.add(mapper.map(period, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllSectionByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("sectionName") String sectionName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("periodId") Long periodId, @QueryParam("facultyId") Long facultyId) {
		// Same lookup by position: period id seventh, academic term tenth, section name
		// seventeenth, student id eighteenth, faculty id last.
		List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(null, null, null, null, null, null, periodId, null, null, academicTermId, null, null, null, null, null, null, sectionName, studentId, facultyId);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel section : records) {
			wsNameValues.add(mapper.map(section, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllPlanByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlanByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("planName") String planName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("planType") String planType, @QueryParam("courseId") String courseIds) {
		// Location and course id strings are parsed only when not blank.
		List<Long> locations = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		List<Long> courseIdsList = new ArrayList<>();
		if (StringUtils.isNotBlank(courseIds)) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		List<NameValueModel> records = examinationResultService.findAllPlanByStudent(locations, planName, academicTermId, studentId, planType, courseIdsList);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel plan : records) {
			// Plans whose check flag is TRUE get sequence 1 before mapping; others keep the
			// sequence the service set.
			if (Boolean.TRUE.equals(plan.getCheck())) {
				plan.setSequence(1);
			}

			wsNameValues.add(mapper.map(plan, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findGridDataStudentMarkRemark")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentResultReportParentModel findGridDataStudentMarkRemark(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId, @QueryParam("type") String type, @QueryParam("courseIds") String courseIds, @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("evaluationLevelId") Long evaluationLevelId, @QueryParam("eventId") Long eventId, @QueryParam("sectionId") Long sectionId, @QueryParam("academicTermId") Long academicTermId, @QueryParam("evaluationLevel") String evaluationLevel, @QueryParam("evaluationLevelOneId") Long evaluationLevelOneId, @QueryParam("evaluationLevelTwoId") Long evaluationLevelTwoId, @QueryParam("sequenceId") Long sequenceId, @QueryParam("facultyId") Long facultyId, @QueryParam("portalId") Long portalId) {
		// The course id string is parsed unless it is null or blank.
		List<Long> courseIdsList = new ArrayList<>();
		if (courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		StudentResultReportParentModel assessmentReportParentModel = new StudentResultReportParentModel();
		// The service's course-level rows become the children of a new parent model.
		List<StudentResultReportCourseLevelModel> childModels = examinationResultService.findGridDataStudentMarkRemark(academyLocationId, programId, batchId, periodId, admissionId, studentId, type, courseIdsList, evaluationPlanId, evaluationLevelId, evaluationLevelOneId, evaluationLevelTwoId, sequenceId, eventId, sectionId, academicTermId, evaluationLevel, facultyId, portalId);
		assessmentReportParentModel.setChildren(childModels);
		return assessmentReportParentModel;
	}

	@POST
	@Path("/deleteSpecialGrade")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteSpecialGrade(List<WSExamResultUpdateSpecialGrade> wsExamResultUpdateSpecialGrades) {
		List<ExamSpecialGrade> examSpecialGradeModels = new ArrayList<>();
		Boolean s1 = false;
		for (WSExamResultUpdateSpecialGrade wsModel : wsExamResultUpdateSpecialGrades) {
			// Only rows with a non-blank special grade are kept; unlike updateSpecialGrade, no
			// grade point is required.
			if (wsModel.getSpecialGrade() != null && !wsModel.getSpecialGrade().trim().equalsIgnoreCase("")) {
				examSpecialGradeModels.add(mapper.map(wsModel, ExamSpecialGrade.class));
			}
		}

		if (!examSpecialGradeModels.isEmpty()) {
			// The service runs only when at least one row remains; otherwise false is returned.
			s1 = examinationResultService.deleteSpecialGrade(examSpecialGradeModels, null, false);
		}

		return s1;
	}

	@POST
	@Path("/generateCourseWiseMarksReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateConsolidatedInternalMarksReport(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {

		// The form field is parsed with the codehaus ObjectMapper; the file name is
		// "<userId>_<reportTitle>.pdf".
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams,ExportDocumentData.class);
		byte[] pdfFile = examinationResultService.generateCourseWiseMarksReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" +exportDocumentData.getUserId()+"_"+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/generateAnonymousBarcodeReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateAnonymousBarcodeReport(@FormParam("exportDocumentData") String reportParamData)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(reportParamData, ExportDocumentData.class);
		// The file name here is just "<reportTitle>.pdf", without a user id.
		byte[] pdfFile = examinationResultService.generateBarcodeReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/findByCourse")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findByCourse(@QueryParam("courseId") Long courseId, @QueryParam("variantId") Long variantId, @QueryParam("sectionId") Long sectionId, @QueryParam("startDate") Date startDate, @QueryParam("endDate") Date endDate, @QueryParam("admissionId") Long admissionId, @QueryParam("attendance") String attendance) {
		// "ABSENT", in any case, selects the absence count; any other value, or none, selects the
		// general course count.
		if (attendance != null && attendance.equalsIgnoreCase("ABSENT")) {
			return studentCourseAttendanceService.findAbsentByCourse(courseId, variantId, sectionId, startDate, endDate, admissionId);
		}
		return studentCourseAttendanceService.findByCourse(courseId, variantId, sectionId, startDate, endDate, admissionId);
	}

	@POST
	@Path("/publishProgressionStatus")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public String publishProgressionStatus(StudentProgressionModel studentProgressionModel) {
		// Returns the service's text result for the progression model.
		return studentJourneyService.publishProgressionStatus(studentProgressionModel);
	}

	@GET
	@Path("/findPublishProgressionStatus")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public String findPublishProgressionStatus(@QueryParam("studentId") Long studentId,
			@QueryParam("periodId") Long periodId) {
		// Returns the service's text for the student and period.
		return studentJourneyService.findPublishProgressionStatus(studentId, periodId);
	}

	/**
	 * Unpublishes the given student assessment record(s) for the given level names.
	 * @param studentRecords student assessment records to unpublish
	 * @param levelNames evaluation level names to unpublish
	 */
	@PUT
	@Path("/unPublishSPStudentAssessmentRecordsList")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public String unPublishSPStudentAssessmentRecordsList(Map<Long, String> studentRecords,String levelNames) {
		// Uses the list form of the service method with the "UNPUBLISH" operation and the given
		// level names.
		examinationResultService.updateSPStudentAssessmentRecordsList(studentRecords,"UNPUBLISH",levelNames);
		return "SUCESS";
	}

/**
 * REST endpoints for exam results, assessment groups, mark entry and related lookups.
 */

	@POST
	@Path("/generateGridRemarkPDForExcelReport")
	@Produces({ "application/pdf", "application/vnd.ms-excel" })
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateGridRemarkPDForExcelReport(@FormParam("exportDocumentData") String exportDocumentData) {
		// A fresh payload object is replaced by the parsed one; parse errors return early, so the
		// code after the try always sees parsed data.
		ExportDocumentDataRemarkReport exportDocumentDataNew = new ExportDocumentDataRemarkReport();
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			exportDocumentDataNew = objectMapper.readValue(exportDocumentData, ExportDocumentDataRemarkReport.class);
		} catch (org.codehaus.jackson.JsonProcessingException e) {
			// Handle invalid JSON format
			return Response.status(Response.Status.BAD_REQUEST).entity("Invalid JSON format").build();
		} catch (IOException e) {
			// Handle IO exception
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("IO error").build();
		}
		// Paging and sorting come from fields inside the payload, not from query parameters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(exportDocumentDataNew.getSort(),
				exportDocumentDataNew.getPage(), exportDocumentDataNew.getLimit());
		// The service builds and returns the full Response, including its content for the
		// requested type.
		return examinationResultService.getResopnceData(exportDocumentDataNew, dataListCriteria,
				exportDocumentDataNew.getType());
	}

	private Long emailAttachment(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
		// Saves attachment details for the whole batch; the returned id is the only context value
		// sent with the automated email event.
		return markEntryEmailAttachmentService.saveAttachmentDetails(wsExaminationResultAddUpdate);
	}

	@GET
	@Path("/findStatusByPeriodAdmission")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public NameValueModel findStatusByPeriodAdmission(@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId) {
		// Returns the service's model for the given period, admission, student and program
		// directly.
		return examinationResultService.findStatusByPeriodAdmission(periodId, admissionId, studentId, programId);
	}

	@POST
	@Path("/getStudentForExamConcession")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> getStudentForExamConcession(@FormParam("administrativeBy") String administrativeBy,
			@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("courseIds") String courseIds,
			@FormParam("fromDate") String fromDate, @FormParam("toDate") String toDate,
			@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("concessionid") Long concessionid, @FormParam("eventIds") String eventIds,
			@FormParam("dependentFieldName") String dependentFieldName,
			@FormParam("dependentFieldId") Long dependentFieldId, @FormParam("qry") String qry,
			@FormParam("evaluationPlanIds") String evaluationPlanIds) {
		// Course, event and plan id strings are parsed only when not blank.
		List<Long> courseIdList = new ArrayList<>();
		if (courseIds != null && StringUtils.isNotBlank(courseIds)) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		List<Long> eventIdList = new ArrayList<>();
		if (eventIds != null && StringUtils.isNotBlank(eventIds)) {
			eventIdList = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		List<Long> planIdList = new ArrayList<>();
		if (evaluationPlanIds != null && StringUtils.isNotBlank(evaluationPlanIds)) {
			planIdList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
		}

		// A date string is converted only when not empty; an empty or missing one stays null.
		Date fromDateValue = null, toDateValue = null;
		if (fromDate != null && !fromDate.isEmpty()) {
			fromDateValue = DAOUtil.stringToDateConvertion(fromDate);
		}
		if (toDate != null && !toDate.isEmpty()) {
			toDateValue = DAOUtil.stringToDateConvertion(toDate);
		}
		// The concession id is passed after the free-text query and before the plan id list,
		// following the service's order.
		return examinationResultService.findStudentForExamConcession(administrativeBy, evaluationPlanId, courseIdList,
				fromDateValue, toDateValue, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId,
				eventIdList, dependentFieldName, dependentFieldId, qry, concessionid, planIdList);
	}

	@GET
	@Path("/getEventForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<MappedEventModel> getEventForStudent(@QueryParam("studentId") Long studentId,
			@QueryParam("courseVariantId") Long courseVariantId) {

		// Either id missing returns an empty list without querying.
		if (studentId == null || courseVariantId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getEventForStudent(studentId, courseVariantId);
	}

	@DELETE
	@Path("/deleteOnlyRemark")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteOnlyRemark(List<Long> examResultIds) {

		// The remarks are removed only when ids are given; the endpoint returns true either way.
		if (examResultIds != null && !examResultIds.isEmpty()) {
			examinationResultService.deleteOnlyRemark(examResultIds);
		}
		return true;
	}

	@GET
	@Path("/getExamStudentHierarchyAIM")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamStudentHierarchyAIM> getExamStudentHierarchyAIM(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("type") String type,
			@QueryParam("courseIds") String courseIds,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("evaluationLevelId") Long evaluationLevelId,
			@QueryParam("eventId") Long eventId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("evaluationLevel")String evaluationLevel,
			@QueryParam("evaluationLevelOneId") Long evaluationLevelOneId,
			@QueryParam("evaluationLevelTwoId") Long evaluationLevelTwoId,
			@QueryParam("sequenceId") Long sequenceId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("portalId") Long portalId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("programCode") String programCode,
			@QueryParam("studentCode") String studentCode) {

		// A non-blank student code takes precedence over studentId; an unknown code, giving null
		// or 0, raises a validation exception.
		if (StringUtils.isNotBlank(studentCode)) {
			studentId = studentService.findStudentIdByCode(studentCode);
			if(studentId == null || studentId == 0) {
				throw new AcademiaApplicationException("Invalid studentId. Please enter a valid studentId", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// A non-blank program code replaces programId with the first matching program's id; no
		// match raises a validation exception.
		if (StringUtils.isNotBlank(programCode)) {
			List<ProgramsWithAcademyLocationModel> programList = programService.getProgramWithCode(programCode, null);
			if (programList == null || programList.isEmpty()) {
				throw new AcademiaApplicationException("Invalid programCode. Please enter a valid programCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			programId = programList.get(0).getId();
		}

		List<Long> courseIdsList = new ArrayList<>();
		if (courseIds != null && !courseIds.trim().isEmpty()) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		
		// The service returns one row per assessment task; the steps below group those rows by
		// course variant.
		List<ExamStudentHierarchyAIM> childModels =  examinationResultService.getExamStudentHierarchyAIM(academyLocationId, programId,
				batchId, periodId, admissionId, studentId, type, courseIdsList, courseVariantId, evaluationLevelId,
				evaluationLevelOneId, evaluationLevelTwoId, sequenceId, eventId, sectionId, academicTermId, 
				evaluationLevel, facultyId, portalId);
		
		
		// groupingBy rejects a null key, so every row needs a course variant id. The groups come
		// from a HashMap, so their order in the response is not fixed.
		Map<Long, List<ExamStudentHierarchyAIM>> collect = childModels.stream()
				.collect(Collectors.groupingBy(ExamStudentHierarchyAIM::getCourseVariantId));
		 List<ExamStudentHierarchyAIM> returnList = new ArrayList<>();
		 for(Long groupCode:collect.keySet()) {
				List<ExamStudentHierarchyAIM> list = collect.get(groupCode);
				if(list != null && !list.isEmpty()) {
					List<ExamStudentHierarchyEventAIM> eshe= list.stream().map(z->{
						ExamStudentHierarchyEventAIM esh1= new ExamStudentHierarchyEventAIM();
						// Each task row becomes an event detail whose exam student result id is
						// taken from the assessment task code.
						esh1.setExamStudentResultId(z.getAssessmentTaskCode());
						esh1.setAssessmentTaskName(z.getAssessmentTaskName());
						esh1.setMappedStudentId(z.getMappedStudentId());
						esh1.setMaxMarks(z.getMaxMarks());
						esh1.setMinMarks(z.getMinMarks());
						return esh1;
					}).collect(Collectors.toList());
				// Header fields are copied from the group's first row. Example: three rows with
				// course variant 10 give one entry holding three event details.
				ExamStudentHierarchyAIM esh= new ExamStudentHierarchyAIM();
				ExamStudentHierarchyAIM firstItem = list.get(0);
				esh.setAcademyLocation(firstItem.getAcademyLocation());
				esh.setAssessmentSchemeId(firstItem.getAssessmentSchemeId());
				esh.setAssessmentSchemeName(firstItem.getAssessmentSchemeName());				
				esh.setIntakeCode(firstItem.getIntakeCode());
				esh.setModuleCode(firstItem.getModuleCode());
				esh.setCourseVariantId(firstItem.getCourseVariantId());
				esh.setCourseVariantCode(firstItem.getCourseVariantCode());
				esh.setPeriodCode(firstItem.getPeriodCode());
				esh.setProgramCode(firstItem.getProgramCode());
				esh.setExamStudentEventDetails(eshe);
				
				returnList.add(esh);
				}
				}
				 return returnList;

	}

	@POST
	@Path("/saveMarkentryForStudentFromIntegration")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue saveMarkentryForStudentFromIntegration(
			List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
		// Only the first body element is used, so the body needs at least one row; a missing
		// result returns id 0.
		WSNameValue model = new WSNameValue();
		ExaminationResult examinationResult = examinationResultService
				.findById(wsExaminationResultAddUpdate.get(0).getId());
		if (examinationResult != null) {
			// A result without a course variant or event returns an empty model, with no id or
			// code set.
			if (!(examinationResult.getCourseVariant() != null && examinationResult.getCourseVariant().getId() != null
					&& examinationResult.getEvaluationSequenceDetail() != null
					&& examinationResult.getEvaluationSequenceDetail().getId() != null)) {
				return model;
			}

			// If the course variant is not open for mark entry, the empty model is returned as
			// well.
			Boolean checkCVIsOpenForMarkEntry = examinationResultService.checkCourseVariantIsOpenForMarkEntry(
					examinationResult.getEvaluationSequenceDetail().getId(),
					examinationResult.getCourseVariant().getId());
			if (checkCVIsOpenForMarkEntry) {
				EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailService
						.findById(examinationResult.getEvaluationSequenceDetail().getId());
				Double maxMarks = evaluationSequenceDetail.getMaxMarks();
				// The first row's effective marks must lie between 0 and the event's max marks
				// inclusive, and must not be null. Example: max 50 with 55 returns id 2, code
				// FAILURE and the range message.
				if ((wsExaminationResultAddUpdate.get(0).getEffectiveMarks() > maxMarks
						|| (wsExaminationResultAddUpdate.get(0).getEffectiveMarks() < 0))) {
					model.setId(2l);
					model.setValue("Invalid marks entered. Please enter a value between 0 and " + maxMarks);
					model.setCode("FAILURE");
					return model;
				}

				// The one value is copied into the total, effective, net and final marks, and the
				// status becomes RESULT_ENTERED before saving.
				examinationResult.setTotalMarksGiven(wsExaminationResultAddUpdate.get(0).getEffectiveMarks());
				examinationResult.setEffectiveMarks(wsExaminationResultAddUpdate.get(0).getEffectiveMarks());
				examinationResult.setNetMarksGiven(wsExaminationResultAddUpdate.get(0).getEffectiveMarks());
				examinationResult.setFinalMarks(wsExaminationResultAddUpdate.get(0).getEffectiveMarks());
				examinationResult.setExamResultStatus("RESULT_ENTERED");
				List<ExaminationResult> examinationResults = new ArrayList<>();
				examinationResults.add(examinationResult);

				// The saved result comes from the service, called with the first row's dynamic
				// flag, false and a null plan id; the response id is that result.
				model.setId(
						examinationResultService.saveMarkentryMapping(examinationResults, wsExaminationResultAddUpdate.get(0).getIsDynamicScheme(),false,null));
				model.setValue("Success");
				model.setCode("SUCCESS");

				return model;

			}

			return model;
		}
		model.setId(0l);
		return model;

	}

	@GET
	@Path("/getProgramsForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupFilterModel> getProgramsForAssessmentGroup(@QueryParam("alId") Long alId,
			@QueryParam("studentId") Long studentId, @QueryParam("courseId") Long courseId,
			@QueryParam("query") String query) {
		// These portal lookups also accept the PUBLIC authority; a missing student id returns an
		// empty list without querying.
		if (studentId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getProgramsForAssessmentGroup(alId, studentId, courseId, query);
	}

	@GET
	@Path("/getBatchesForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupFilterModel> getBatchesForAssessmentGroup(@QueryParam("programId") Long programId,
			@QueryParam("studentId") Long studentId, @QueryParam("query") String query) {
		// A missing student id returns an empty list without querying.
		if (studentId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getBatchesForAssessmentGroup(programId, studentId, query);
	}

	@GET
	@Path("/getPeriodsForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupFilterModel> getPeriodsForAssessmentGroup(@QueryParam("batchId") Long batchId,
			@QueryParam("studentId") Long studentId) {
		// A missing student id returns an empty list without querying.
		if (studentId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getPeriodsForAssessmentGroup(batchId, studentId);
	}

	@GET
	@Path("/getAssessmentGroupForStudentPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupFilterModel> getAssessmentGroupForStudentPortal(@QueryParam("periodId") Long periodId,
			@QueryParam("studentId") Long studentId, @QueryParam("query") String query) {
		// A missing student id returns an empty list without querying.
		if (studentId == null) {
			return Collections.emptyList();
		}
		return examinationResultService.getAssessmentGroupForStudentPortal(periodId, studentId, query);
	}

	@GET
	@Path("/getApplicationsForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<ExamGroupGridModel> getApplicationsForAssessmentGroup(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationGroupId") Long evaluationGroupId) {

	    // Any of admission, student or period missing gives an empty list without querying.
	    if (admissionId == null || studentId == null || periodId == null) {
	        return Collections.emptyList();
	    }

	    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	    List<ApplyForEvaluationGroupListingModel> applications =
	            examinationResultService.getApplicationsForAssessmentGroup(dataListCriteria,
	                    admissionId, studentId, periodId, evaluationGroupId);

	    // No applications returns early, before the status map is loaded.
	    if (CollectionUtils.isEmpty(applications)) {
	        return Collections.emptyList();
	    }

	    // Statuses are keyed "admissionId_evaluationGroupId" and are loaded once for the request's
	    // group and admission.
	    Map<String, String> statusMap = evaluationGroupApplicationsService
	            .findAllGroupApplicationStatus(evaluationGroupId, admissionId);

	    List<ExamGroupGridModel> result = new ArrayList<>(applications.size());
	    for (ApplyForEvaluationGroupListingModel applicationModel : applications) {
	        // Null entries from the service are skipped.
	        if (applicationModel == null) continue;

	        ExamGroupGridModel gridModel = new ExamGroupGridModel();

	        // Example: admission 12 and group 3 give the key "12_3".
	        String key = applicationModel.getAdmissionId() + "_" + applicationModel.getEvaluationGroupId();
	        String mappedStatus = statusMap.get(key);

	        gridModel.setEvaluationGroupCode(safeTrim(applicationModel.getEvaluationGroupCode()));
	        gridModel.setAssessmentScheme(safeTrim(applicationModel.getLevelName()));

	        // Status order: the mapped status, then the application's own status, then "Pending".
	        String statusKey = (mappedStatus != null) ? mappedStatus 
	                         : (applicationModel.getApplicationStatus() != null ? applicationModel.getApplicationStatus() : "Pending");
	        // If the setter throws, the status falls back to "Pending".
	        try {
	            gridModel.setApplicationStatus(statusKey);
	        } catch (Exception ex) {
	            gridModel.setApplicationStatus("Pending");
	        }

	        gridModel.setHallTicket(safeTrim(applicationModel.getHallticket()));
	        // A null publish flag becomes false.
	        gridModel.setHallTicketPublish(toPrimitiveBoolean(applicationModel.getIsPublishHallTicket()));

	        // Missing fees count as 0.0, and the total is their sum. Example: fee 500 and late fee
	        // 50 give 550.0.
	        double fee = applicationModel.getFeeAmount() != null ? applicationModel.getFeeAmount().doubleValue() : 0.0;
	        double lateFee = applicationModel.getLateFeeAmount() != null ? applicationModel.getLateFeeAmount().doubleValue() : 0.0;

	        gridModel.setAmount(fee);
	        gridModel.setLateFee(lateFee);
	        gridModel.setTotalAmount(fee + lateFee);
	        gridModel.setFeePlanId(applicationModel.getFeePlanId());
	        gridModel.setEvaluationGroupId(applicationModel.getEvaluationGroupId());

	        result.add(gridModel);
	    }

	    return result;
	}

	private String safeTrim(String input) {
	    // Null stays null; other values lose leading and trailing whitespace.
	    return input == null ? null : input.trim();
	}

	private boolean toPrimitiveBoolean(Boolean value) {
	    // Only Boolean.TRUE maps to true; null and FALSE map to false.
	    return Boolean.TRUE.equals(value);
	}

	@GET
	@Path("/getRequiredApplicationsForAssessmentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public ExamGroupApplicationsModel getRequiredApplicationsForAssessmentGroup(
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId) {
		// Any id missing returns an empty model without querying.
		if (studentId == null || admissionId == null || evaluationGroupId == null) {
			return new ExamGroupApplicationsModel();
		}
		return examinationResultService.getRequiredApplicationsForAssessmentGroup(admissionId, studentId, evaluationGroupId);
	}
}
