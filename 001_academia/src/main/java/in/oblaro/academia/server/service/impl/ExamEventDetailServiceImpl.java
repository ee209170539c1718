/*
 * Saves and reads assessment event details (ExamEventDetail rows), one per evaluation type course
 * and evaluation sequence detail, and keeps the event, method, sub type and type status mappings
 * in step with them. The two create paths work the same way. Each maps every incoming web model to
 * an entity per matching type course, then creates or updates it, syncs the mappings, stamps the
 * type course and pushes scoring fields to copy events. When a conducted event's marks, grades or
 * weightage change outside a loader run, they then trigger one result recalculation. The read
 * paths merge DAO rows with saved details, reconcile statuses, or add counts, rooms and formatted
 * dates. Most other public methods pass straight to a DAO inside a Spring transaction, and no
 * mutable state is shared between calls beyond the injected beans.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.enumeration.ResultCalculationMethodEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamEventDetailModel;
import in.oblaro.academia.common.wsentity.WSExaminationTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AssessmentEventDateModel;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.model.EventDateTime;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamEventLoaderModel;
import in.oblaro.academia.server.model.ExamEventStatusModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Registered as a named Spring service; the generic base class is typed to ExamEventDetail and
 * gets its DAO through getBaseDAO, so inherited generic operations act on exam event detail rows.
 */
@Service("examEventDetailService")
public class ExamEventDetailServiceImpl extends GenericServiceImpl<ExamEventDetail> implements ExamEventDetailService {

    /**
     * Named log4j logger shared by the write paths to record the start and end of mapping syncs
     * and of mark entry recalculation.
     */
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
    /**
     * Injected by qualifier; this DAO backs nearly every method here and is also the one handed to
     * the generic base class.
     */
    @Autowired
    @Qualifier("examEventDetailDAO")
    public ExamEventDetailDAO examEventDetailDAO;
    @Autowired
    public EvaluationTypeCourseDAO evaluationTypeCourseDAO;
    @Autowired
    public EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
    @Autowired
    public ExaminationResultDAO examinationResultDAO;
    @Autowired
    public EvaluationPlanDAO evaluationPlanDAO;
    /**
     * Dozer mapper that copies each incoming web model into a fresh ExamEventDetail in both create
     * paths; a new instance is mapped for every type course, so entities are never shared between
     * type courses.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private GradeService gradeService;
    /**
     * Supplies the logged-in academy location, used whenever a web model or a download request
     * carries none.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    /**
     * Event mapping DAO: one row per sequence detail and type course holding an event status
     * string, read by findByCriteria to reconcile statuses and written by every create and status
     * path.
     */
    @Autowired
    private CourseVariantEventMappingDAO courseVariantEventMappingDAO;
    @Autowired
    private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
    @Autowired
    private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;
    @Autowired
    private EvaluationSequenceDAO evaluationSequenceDAO;
    /**
     * Method, sub type and type mapping DAOs below are only appended to: the sync methods create
     * missing rows and never change the status of rows that already exist.
     */
    @Autowired
    private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;

    @Autowired
    private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;

    @Autowired
    private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;

    /**
     * Recalculates and saves mark entries after scoring changes, and counts mapped students per
     * course and event for the concession loaders.
     */
    @Autowired
    private ExaminationResultService examinationResultService;

    /**
     * Returns enrollment counts per course for a term, used to fill the count column of both
     * concession loaders.
     */
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    /**
     * Key under which updateOrganizationFormat stores the organization's date formatter;
     * findByCriteria reads it back.
     */
    private static final String DATE_FORMAT = "dateFormat";

    /**
     * Source of the organization's formatter list, filtered for the "DF" code in
     * updateOrganizationFormat.
     */
    @Autowired
    private OrganizationService organizationService;
    /**
     * Used by deleteEvents to find copy events that already have results, which blocks the whole
     * deletion.
     */
    @Autowired
    private ExaminationResultExtendedDAO examinationResultExtendedDAO;


    /**
     * Package-private no-argument constructor; Spring creates the bean through it and then fills
     * the fields by injection.
     */
    ExamEventDetailServiceImpl() {
    }

    @Override
    public GenericDAO<ExamEventDetail, Long> getBaseDAO() {
        // Hands the generic service layer the same qualified DAO the rest of the class uses.
        return examEventDetailDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map<String, Object>> findAllEventByEvaluationPlanId(Long evaluationPlanId, String status, Boolean rmAnonEvent, Long courseVariantId, List<Long> courseVariantIds, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Boolean isQuestionPaperApplicability, Long portalId, boolean isDownloadFilter) {
        // Passes every filter through unchanged and adds a fixed false as the DAO's last argument,
        // which this service interface does not expose to callers.
        return this.examEventDetailDAO.findAllEventByEvaluationPlanId(evaluationPlanId, status, rmAnonEvent, courseVariantId, courseVariantIds, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, isQuestionPaperApplicability, portalId, isDownloadFilter, false);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public EvalSeqDetailFieldList findAllByEventAndCourseVariantId(Long eventId, Long courseVariantId, Long periodId) {
        // Plain delegation inside a read-only transaction; the returned field list comes straight
        // from the DAO.
        return this.examEventDetailDAO.findAllByEventAndCourseVariantId(eventId, courseVariantId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamEventDetailModel> findByCriteria(DataListCriteria dataListCriteria, Long courseId, Long evaluationPlanId, Long evaluationSequenceId, Long periodId, Long academyLocationId) {
        // Builds the event list for one course and sequence. Saved event details are indexed by
        // sequence detail, each sequence detail row becomes one result (the saved model if there
        // is one, else the bare row), student result counts are attached, and exam statuses are
        // then reconciled against the event mappings in two passes.
        List<ExamEventDetailModel> returnModel = new ArrayList<>();
        List<ExamEventDetailModel> previousData = this.examEventDetailDAO.findByCriteria(courseId, evaluationPlanId, evaluationSequenceId, academyLocationId, periodId);
        Map<Long, ExamEventDetailModel> prevDataModel = new HashMap<>();
        // Groups type course ids by sequence detail id. Every saved row of the same detail
        // receives the same list object, so later additions also show up in models stored earlier.
        Map<Long, List<Long>> evaluationTypeCourseMap = new HashMap<>();
        List<Long> evaluationTypeCourseIds = null;
        for (ExamEventDetailModel examEventDetailModel : previousData) {
            // The first row of a detail opens a new list; later rows of that detail append their
            // type course id to it. Example: rows (detail 7, type course 10) and (7, 11) both end
            // up holding [10, 11].
            if (!evaluationTypeCourseMap.containsKey(examEventDetailModel.getEvaluationSequenceDetailId())) {
                evaluationTypeCourseIds = new ArrayList<>();
                evaluationTypeCourseIds.add(examEventDetailModel.getEvaluationTypeCourseId());
                evaluationTypeCourseMap.put(examEventDetailModel.getEvaluationSequenceDetailId(), evaluationTypeCourseIds);
            } else {
                evaluationTypeCourseIds = evaluationTypeCourseMap.get(examEventDetailModel.getEvaluationSequenceDetailId());
                evaluationTypeCourseIds.add(examEventDetailModel.getEvaluationTypeCourseId());
            }
            // Attaches the shared list; findAllStatusByTypeCourseId later uses it to query every
            // type course of the detail at once.
            examEventDetailModel.setEvaluationTypeCourse(evaluationTypeCourseIds);
            // Dates default to yyyy-MM-dd and are replaced by the organization's "DF" format when
            // one is configured; the lookup runs on every iteration.
            SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
            HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
            if (map.get(DATE_FORMAT) != null) {
                dateformatter = map.get(DATE_FORMAT);
            }
            Date conductedDate = examEventDetailModel.getConductedDate();
            // Only rows with a conducted date get a display string; rows without one leave the
            // date text unset.
            if (conductedDate != null) {
                examEventDetailModel.setDate(dateformatter.format(conductedDate));
            }
            // When a detail has several saved rows, the last one replaces the others here; it
            // still carries every type course id through the shared list.
            prevDataModel.put(examEventDetailModel.getEvaluationSequenceDetailId(), examEventDetailModel);
        }
        // The sequence detail query decides which rows are returned and in what order; a saved
        // event whose sequence detail is not returned by this query is left out of the result.
        List<ExamEventDetailModel> evalSeqdetails = this.evaluationSequenceDetailDAO.findByCriteria(dataListCriteria, evaluationSequenceId, courseId, periodId);
        for (ExamEventDetailModel examDetailModel : evalSeqdetails) {
            // Counts examination result rows for the course, detail and period; this count alone
            // decides the enrollment flag for both branches below.
            Integer totalExamResult = this.examinationResultDAO.findCountByCriteria(courseId, examDetailModel.getEvaluationSequenceDetailId(), periodId);
            // The saved model is preferred so its stored marks, dates and status reach the caller;
            // it only takes isAssignmentEvaluation from the sequence detail row.
            if (prevDataModel.keySet().contains(examDetailModel.getEvaluationSequenceDetailId())) {
                ExamEventDetailModel model = prevDataModel.get(examDetailModel.getEvaluationSequenceDetailId());
                // A positive count records the count and marks the event as having students; a
                // zero count sets the flag false and leaves the mapped count untouched.
                if (totalExamResult > 0) {
                    model.setMappedStudentCount(totalExamResult);
                    model.setStudentEnrollment(true);
                } else {
                    model.setStudentEnrollment(false);
                }
                model.setCourseId(courseId);
                model.setIsAssignmentEvaluation(examDetailModel.getIsAssignmentEvaluation());
                returnModel.add(model);
            } else {
                if (totalExamResult > 0) {
                    examDetailModel.setMappedStudentCount(totalExamResult);
                    examDetailModel.setStudentEnrollment(true);
                } else {
                    examDetailModel.setStudentEnrollment(false);
                }
                examDetailModel.setCourseId(courseId);
                returnModel.add(examDetailModel);
            }
        }
        // First status pass, only for models with a non-null status other than PENDING: any
        // PENDING event mapping turns the model PENDING, otherwise any CONDUCTED mapping turns it
        // CONDUCTED, otherwise the model keeps its own status.
        for (ExamEventDetailModel model : returnModel) {
            if (model.getExamStatus() != null) {
                if (!model.getExamStatus().equals(PendingCompletedStatusEnum.PENDING)) {
                    // Statuses come back as code name strings, which is why the checks below
                    // compare against getCodeName() and not against enum values.
                    List<String> status = this.courseVariantEventMappingDAO.findAllStatusByTypeCourseId(model.getEvaluationTypeCourse(), model.getEvaluationSequenceDetailId());
                    String finalStatus = model.getExamStatus().getCodeName();
                    if (status != null && status.contains(PendingCompletedStatusEnum.PENDING.getCodeName())) {
                        finalStatus = PendingCompletedStatusEnum.PENDING.getCodeName();
                    } else if (status != null && status.contains(PendingCompletedStatusEnum.CONDUCTED.getCodeName())) {
                        finalStatus = PendingCompletedStatusEnum.CONDUCTED.getCodeName();
                    }
                    model.setExamStatus(PendingCompletedStatusEnum.fromCodeName(finalStatus));
                }
            }
        }
        // Second pass, again skipping PENDING and null, so a model turned PENDING above is not
        // looked at again. Mapping statuses that disagree with each other, or a single status that
        // differs from the model's, make the model PENDING.
        for (ExamEventDetailModel model : returnModel) {
            if (model.getExamStatus() != null) {
                if (!model.getExamStatus().equals(PendingCompletedStatusEnum.PENDING)) {
                    List<String> status = this.courseVariantEventMappingDAO.findAllStatusByTypeCourseId(model.getEvaluationTypeCourse(), model.getEvaluationSequenceDetailId());
                    String finalStatus = model.getExamStatus().getCodeName();
                    // A null or empty status list leaves the model's status as it is.
                    if (status != null && !status.isEmpty()) {
                        Set<String> distinctStatuses = new HashSet<>(status);
                        // Example: mapping statuses ["CONDUCTED", "CONDUCTED"] with a CONDUCTED
                        // model form one distinct value that matches, so the model stays
                        // CONDUCTED; two different values force PENDING.
                        if (distinctStatuses.size() > 1) {
                            finalStatus = PendingCompletedStatusEnum.PENDING.getCodeName();
                        } else if (!distinctStatuses.contains(finalStatus)) {
                            finalStatus = PendingCompletedStatusEnum.PENDING.getCodeName();
                        }
                    }
                    model.setExamStatus(PendingCompletedStatusEnum.fromCodeName(finalStatus));
                }
            }
        }
        return returnModel;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
   public void createExamEventDetail(List<WSExamEventDetailModel> wsDetailModels, Boolean isLoader) {
        // Collects the sequence detail id of every model, including those without type courses, so
        // the recalculation below covers the whole batch.
        List<Long> evaluationSequenceDetailList = new ArrayList<>(wsDetailModels.size());
        // Period, course and plan hold the last model's values when the loop ends, and the single
        // recalculation call uses only those three values.
        Long periodId = null;
        Long courseId = null;
        Long planId = null;
        // Set once any existing CONDUCTED event changes a field that feeds result calculation; it
        // is never reset inside the loop.
        Boolean isChangeForCalculation = false;
        for (WSExamEventDetailModel wsdetailModel : wsDetailModels) {
            Long evaluationPlanId = wsdetailModel.getEvaluationPlan().getId();
            // A model without an academy location takes the logged-in user's location before
            // validation, so only a missing plan or course can fail the check below.
            if (wsdetailModel.getAcademyLocationId() == null) {
                wsdetailModel.setAcademyLocationId(this.academiaHelper.getLoggedInAcademyLocationId());
            }
            if (wsdetailModel.getAcademyLocationId() == null || wsdetailModel.getEvaluationPlan() == null || wsdetailModel.getEvaluationPlan().getId() == null
                    || wsdetailModel.getCourse() == null || wsdetailModel.getCourse().getId() == null) {
                throw new AcademiaApplicationException("Exam events detail creation error", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            // Finds every type course for this plan, course, location and period; each one found
            // gets its own event detail row below.
            List<EvaluationTypeCourse> typeCourses = this.evaluationTypeCourseDAO.findByCriteria(wsdetailModel.getEvaluationPlan().getId(), wsdetailModel.getCourse().getId(),
                    wsdetailModel.getAcademyLocationId(), wsdetailModel.getPeriodId());
            // userDefinedWeighting keeps the weightage exactly as entered, before the percentage
            // conversion below can change it.
            wsdetailModel.setUserDefinedWeighting(wsdetailModel.getWeightage());
            // Only the first type course's plan is checked; all of them come from the same plan
            // id. Under weighted percentage calculation the stored weightage becomes weightage
            // divided by max marks times 100.
            if (typeCourses != null && !typeCourses.isEmpty() && typeCourses.get(0).getEvaluationPlan().getResultCalculationMethod() != null
                    && typeCourses.get(0).getEvaluationPlan().getResultCalculationMethod().equals(ResultCalculationMethodEnum.WEIGHTED_PERCENTAGE_CALCULATION.toCodeName())) {
                try {
                    // Example: weightage 20 with max marks 50 gives 0.4, stored as 40.0. The
                    // division is done in double arithmetic.
                    Double effectiveWeigtage = wsdetailModel.getWeightage() / Double.parseDouble(wsdetailModel.getMaxMarks().toString());
                    wsdetailModel.setWeightage(effectiveWeigtage * 100.0);
                } catch (Exception e) {
                    throw new AcademiaApplicationException("Please use Result Calculation Method as  'Weighted Sum Calculation' for selected Assessment Scheme", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

            }
            for (EvaluationTypeCourse evaluationTypeCourse : typeCourses) {
                ExamEventDetail details = this.mapper.map(wsdetailModel, ExamEventDetail.class);
                ExamEventDetail oldData = null;
                // The existing row is looked up by sequence detail and type course; its presence
                // decides between update and create below.
                oldData = this.examEventDetailDAO.findByTypeCourseAndEventId(wsdetailModel.getEvaluationSequenceDetail().getId(), evaluationTypeCourse.getId());
                // Change detection runs only for an existing row whose new status matches the
                // CONDUCTED plan status value, compared case-insensitively.
                if (oldData != null && EvaluationPlanStatusEnum.CONDUCTED.toValue().equalsIgnoreCase(details.getExamStatus().getCodeValue())) {
                    // Recalculation is flagged when max marks are given and max or min marks
                    // differ, when max grade is given and max or min grade differs, or when either
                    // weightage differs. The weightage compared is the converted value. Example:
                    // stored max 50, new max 100 flags it.
                    if ((details.getMaxMarks() != null && (!details.getMaxMarks().equals(oldData.getMaxMarks()) || !Objects.equals(details.getMinMarks(), oldData.getMinMarks()))) ||
                            (details.getMaxGrade() != null && (!details.getMaxGrade().equals(oldData.getMaxGrade()) || !Objects.equals(details.getMinGrade(), oldData.getMinGrade()))) ||
                            !details.getWeightage().equals(oldData.getWeightage()) || !details.getUserDefinedWeighting().equals(oldData.getUserDefinedWeighting())) {
                        isChangeForCalculation = true;
                    }
                }
                // Level one, level two and sequence names of the plan feed the mapping sync; they
                // are fetched again for every type course.
                List<NameValueModel> evaluationTypeName = this.evaluationPlanLevelOneDAO.findAllEvalPlanLevelOneNameByEvalPlanId(evaluationPlanId);
                List<NameValueModel> evaluationSubTypeName = this.evaluationPlanLevelTwoDAO.findAllEvalPlanLevelTwoNameByEvalPlanId(evaluationPlanId);
                List<NameValueModel> methodNames = this.evaluationSequenceDAO.findAllEvalSeqNameByEvalPlanId(evaluationPlanId);
                // The model's conducted time becomes the entity's time field, which the Dozer
                // mapping does not set here.
                details.setTime(wsdetailModel.getConductedTime());
                // An update reuses the stored id and stored type course, so the existing row is
                // overwritten rather than duplicated; the mapping sync for this branch is given
                // the stored entity oldData.
                if (oldData != null) {
                    details.setId(oldData.getId());
                    details.setEvaluationTypeCourse(oldData.getEvaluationTypeCourse());
                    this.examEventDetailDAO.update(details);
                    updateCourseVariantEventMapping(oldData, methodNames, evaluationSubTypeName, evaluationTypeName);
                } else {
                    // A new row is linked to the type course from the lookup above; the mapping
                    // sync then runs on this newly created entity.
                    details.setEvaluationTypeCourse(evaluationTypeCourse);
                    this.examEventDetailDAO.create(details);
                    updateCourseVariantEventMapping(details, methodNames, evaluationSubTypeName, evaluationTypeName);
                }
                // Every processed pair stamps and saves its type course's last update time, one
                // update per type course.
                evaluationTypeCourse.setLastUpdate(new Date());
                this.evaluationTypeCourseDAO.update(evaluationTypeCourse);
                // Runs after the detail is saved so copy events receive the values just written,
                // including the converted weightage.
                updateCopyEvent(wsdetailModel, evaluationTypeCourse, details);

            }
            evaluationSequenceDetailList.add(wsdetailModel.getEvaluationSequenceDetail().getId());
            periodId = wsdetailModel.getPeriodId();
            courseId = wsdetailModel.getCourse().getId();
            planId = wsdetailModel.getEvaluationPlan().getId();
        }
        // Recalculation needs isLoader to be exactly FALSE, so a null isLoader skips it just like
        // TRUE, and it runs at most once per call.
        if (Boolean.FALSE.equals(isLoader) && Boolean.TRUE.equals(isChangeForCalculation)) {
            EXAMINATION_LOGGER.info("[createExamEventDetail] : MarkEntry save progress start.... ");
            List<ExaminationResult> records = examinationResultService.recalculateAssessmentEvent(evaluationSequenceDetailList, periodId, courseId, planId);
            // Saving only happens when recalculation produced records; a null or empty list ends
            // the method quietly.
            if (records != null && !records.isEmpty()) {
                examinationResultService.saveMarkentryMapping(records, true, false, planId);
            }
            EXAMINATION_LOGGER.info("[createExamEventDetail] : MarkEntry save progress End.... ");
        }
    }

    private void updateCopyEvent(WSExamEventDetailModel wsdetailModel, EvaluationTypeCourse evaluationTypeCourse, ExamEventDetail details) {
        // Loads the copy events of this sequence detail and type course and overwrites their
        // weightage, user weighting, marks and grade bounds and conducted date with the entity
        // just saved. Time and status are not copied; an empty list skips the update.
        List<ExamEventDetail> copyEvents = this.examEventDetailDAO.getAllExamEventDetailForCopy(wsdetailModel.getEvaluationSequenceDetail().getId(), evaluationTypeCourse.getId());
        if (!copyEvents.isEmpty()) {
            copyEvents.stream().forEach(event -> {
                event.setWeightage(details.getWeightage());
                event.setUserDefinedWeighting(details.getUserDefinedWeighting());
                event.setMinMarks(details.getMinMarks());
                event.setMaxMarks(details.getMaxMarks());
                event.setMinGrade(details.getMinGrade());
                event.setMaxGrade(details.getMaxGrade());
                event.setConductedDate(details.getConductedDate());
            });
            this.examEventDetailDAO.updateAll(copyEvents);
        }
    }


    private void updateCourseVariantEventMapping(ExamEventDetail examEventDetail, List<NameValueModel> methodNames, List<NameValueModel> evaluationSubTypeName, List<NameValueModel> evaluationTypeName) {
        // Syncs the four mapping kinds for one event detail in a fixed order: the event mapping
        // first, then method, sub type and type mappings.
        EXAMINATION_LOGGER.info("[updateCourseVariantEventMapping] : Start  ");
        updateCourseVariantEventMapping(examEventDetail);
        updateCourseVariantMethodMapping(examEventDetail, methodNames);
        updateCourseVariantSubTypeMapping(examEventDetail, evaluationSubTypeName);
        updateCourseVariantTypeMapping(examEventDetail, evaluationTypeName);
        EXAMINATION_LOGGER.info("[updateCourseVariantEventMapping] : End  ");
    }


    private void updateCourseVariantTypeMapping(ExamEventDetail examEventDetail, List<NameValueModel> evaluationTypeName) {
        // For each level one type of the plan, adds a type mapping for this detail's type course
        // when none exists, one lookup per type. Existing mappings keep their status, and
        // updateAll runs even when nothing was added.
        List<CourseVariantTypeMapping> cvtmList = new ArrayList<>();
        evaluationTypeName.forEach(type -> {
            List<CourseVariantTypeMapping> courseVariantTypeMappinglist = courseVariantTypeMappingDAO.findBytypeAndTypeCourseId(type.getId(), examEventDetail.getEvaluationTypeCourse().getId());
            if (courseVariantTypeMappinglist == null || courseVariantTypeMappinglist.isEmpty()) {
                EXAMINATION_LOGGER.info("[updateCourseVariantTypeMapping] : Type Mapping Not found ");
                cvtmList.add(createCourseVariantTypeMappingObj(examEventDetail, type));
            }
        });
        this.courseVariantTypeMappingDAO.updateAll(cvtmList);
    }

    private CourseVariantTypeMapping createCourseVariantTypeMappingObj(ExamEventDetail examEventDetail, NameValueModel type) {
        // Builds an unsaved type mapping; the level one entity is a bare reference carrying only
        // the id, and the status is the detail's current exam status code name.
        CourseVariantTypeMapping courseVariantTypeMapping = new CourseVariantTypeMapping();
        courseVariantTypeMapping.setEvaluationTypeCourse(examEventDetail.getEvaluationTypeCourse());
        EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
        evaluationPlanLevelOne.setId(type.getId());
        courseVariantTypeMapping.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
        courseVariantTypeMapping.setStatus(examEventDetail.getExamStatus().getCodeName());
        return courseVariantTypeMapping;
    }

    private void updateCourseVariantSubTypeMapping(ExamEventDetail examEventDetail, List<NameValueModel> evaluationSubTypeName) {
        // Same rule as the type mappings: each level two sub type with no mapping for this type
        // course gets a new one, and existing rows are left unchanged.
        List<CourseVariantSubTypeMapping> cvstmlist = new ArrayList<>();
        evaluationSubTypeName.forEach(subType -> {
            List<CourseVariantSubTypeMapping> courseVariantSubTypeMappinglist = courseVariantSubTypeMappingDAO.findBySubtypeAndTypeCourseId(subType.getId(), examEventDetail.getEvaluationTypeCourse().getId());
            if (courseVariantSubTypeMappinglist == null || courseVariantSubTypeMappinglist.isEmpty()) {
                EXAMINATION_LOGGER.info("[updateCourseVariantSubTypeMapping] : SupType Mapping not found ");
                cvstmlist.add(createCourseVariantSubTypeMappingObj(examEventDetail, subType));
            }
        });
        this.courseVariantSubTypeMappingDAO.updateAll(cvstmlist);
    }

    private CourseVariantSubTypeMapping createCourseVariantSubTypeMappingObj(ExamEventDetail examEventDetail, NameValueModel subType) {
        // Unsaved sub type mapping; the level two reference carries only its id and the status is
        // copied from the detail's exam status.
        CourseVariantSubTypeMapping courseVariantSubTypeMapping = new CourseVariantSubTypeMapping();
        courseVariantSubTypeMapping.setEvaluationTypeCourse(examEventDetail.getEvaluationTypeCourse());
        EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
        evaluationPlanLevelTwo.setId(subType.getId());
        courseVariantSubTypeMapping.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
        courseVariantSubTypeMapping.setStatus(examEventDetail.getExamStatus().getCodeName());
        return courseVariantSubTypeMapping;
    }

    private void updateCourseVariantMethodMapping(ExamEventDetail examEventDetail, List<NameValueModel> methodNames) {
        // Same rule for evaluation sequences (methods): missing mappings are collected per method
        // and saved together; existing ones are not changed.
        List<CourseVariantMethodMapping> cvmmCreateList = new ArrayList<>();
        methodNames.forEach(method -> {
            List<CourseVariantMethodMapping> courseVariantMethodMappinglist = courseVariantMethodMappingDAO.findByMehtodAndTypeCourseId(method.getId(), examEventDetail.getEvaluationTypeCourse().getId());
            if (courseVariantMethodMappinglist == null || courseVariantMethodMappinglist.isEmpty()) {
                EXAMINATION_LOGGER.info("[updateCourseVariantMethodMapping] : Method mepping not found ");
                cvmmCreateList.add(createCourseVariantMethodMapping(examEventDetail, method));
            }
        });
        this.courseVariantMethodMappingDAO.updateAll(cvmmCreateList);
    }

    private CourseVariantMethodMapping createCourseVariantMethodMapping(ExamEventDetail examEventDetail, NameValueModel method) {
        // Unsaved method mapping with a bare evaluation sequence reference holding only the id,
        // and the detail's status code name; it is also used by the batch path.
        CourseVariantMethodMapping courseVariantMethodMapping = new CourseVariantMethodMapping();
        courseVariantMethodMapping.setEvaluationTypeCourse(examEventDetail.getEvaluationTypeCourse());
        EvaluationSequence evaluationSequence = new EvaluationSequence();
        evaluationSequence.setId(method.getId());
        courseVariantMethodMapping.setEvaluationSequence(evaluationSequence);
        courseVariantMethodMapping.setStatus(examEventDetail.getExamStatus().getCodeName());
        return courseVariantMethodMapping;
    }


    private void updateCourseVariantEventMapping(ExamEventDetail examEventDetail) {
        // Looks up the one event mapping for the detail's sequence detail and type course.
        CourseVariantEventMapping courseVariantEventMapping = this.courseVariantEventMappingDAO.findByEventIdsAndEvalTypeCourse(examEventDetail.getEvaluationSequenceDetail().getId(), examEventDetail.getEvaluationTypeCourse().getId());
        // A missing mapping is created with the literal status "PENDING" whatever the detail's own
        // status; only an existing mapping takes the detail's status code name.
        if (courseVariantEventMapping == null) {
            EXAMINATION_LOGGER.info("[updateCourseVariantEventMapping] : mapping not found  ");
            CourseVariantEventMapping courseVariantEventMappings = new CourseVariantEventMapping();
            courseVariantEventMappings.setEvaluationTypeCourse(examEventDetail.getEvaluationTypeCourse());
            courseVariantEventMappings.setEvaluationSequenceDetail(examEventDetail.getEvaluationSequenceDetail());
            courseVariantEventMappings.setEventStatus("PENDING");
            this.courseVariantEventMappingDAO.create(courseVariantEventMappings);
        } else {
            courseVariantEventMapping.setEventStatus(examEventDetail.getExamStatus().getCodeName());
            this.courseVariantEventMappingDAO.update(courseVariantEventMapping);
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ExamEventLoaderModel> downloadAssessmentEventConfig(Long evaluationPlanId, List<Long> courseIdss, Long programId, Long batchId, Long periodId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Boolean isForDropDown) {
        // Two modes. When isForDropDown is FALSE, configuration rows are overlaid with saved event
        // values. When it is TRUE or null, the same configuration rows get the grade list of their
        // grade type. Both modes filter by the logged-in location.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        if (isForDropDown != null && !isForDropDown) {
            List<ExamEventLoaderModel> models = this.evaluationTypeCourseDAO.downloadAssessmentEventConfig(evaluationPlanId, courseIdss, programId, batchId, periodId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, isForDropDown, academyLocationId);
            // Saved values are keyed "sequenceDetailId-courseVariantId", for example "15-3"; when
            // two saved rows share a key, the later one wins.
            Map<String, ExamEventLoaderModel> keyVal = new HashMap<>();
            List<ExamEventLoaderModel> prevData = this.examEventDetailDAO.findByCourseAndPlan(evaluationPlanId, courseIdss, programId, batchId, periodId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId);
            for (ExamEventLoaderModel examEventLoaderModel : prevData) {
                keyVal.put(examEventLoaderModel.getEvaluationSequenceDetailId() + "-" + examEventLoaderModel.getCourseVariantId(), examEventLoaderModel);
            }
            for (ExamEventLoaderModel model : models) {
                // For a matching row, id, event name, status and weightage are always copied, even
                // when null, while grades, marks, date and time only replace configuration values
                // when the saved value is non-null.
                if (keyVal.containsKey(model.getEvaluationSequenceDetailId() + "-" + model.getCourseVariantId())) {
                    ExamEventLoaderModel loaderModel = keyVal.get(model.getEvaluationSequenceDetailId() + "-" + model.getCourseVariantId());
                    model.setId(loaderModel.getId());
                    model.setEventName(loaderModel.getEventName());
                    model.setExamStatus(loaderModel.getExamStatus());
                    if (loaderModel.getMaxGrade() != null) {
                        model.setMaxGrade(loaderModel.getMaxGrade());
                    }
                    if (loaderModel.getMinGrade() != null) {
                        model.setMinGrade(loaderModel.getMinGrade());
                    }
                    if (loaderModel.getMinMarks() != null) {
                        model.setMinMarks(loaderModel.getMinMarks());
                    }
                    if (loaderModel.getMaxMarks() != null) {
                        model.setMaxMarks(loaderModel.getMaxMarks());
                    }
                    if (loaderModel.getConductedDate() != null) {
                        model.setConductedDate(loaderModel.getConductedDate());
                    }
                    if (loaderModel.getTime() != null) {
                        model.setTime(loaderModel.getTime());
                    }
                    model.setWeightage(loaderModel.getWeightage());
                }
            }

            return models;
        } else {
            // isForDropDown is passed on as given, so a null value reaches the DAO as null.
            List<ExamEventLoaderModel> models = this.evaluationTypeCourseDAO.downloadAssessmentEventConfig(evaluationPlanId, courseIdss, programId, batchId, periodId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, isForDropDown, academyLocationId);
            for (ExamEventLoaderModel model : models) {
                // Grades are loaded only for rows with a grade type, using the grade type value
                // prepared for the drop-down; other rows keep no grade list.
                if (model.getGradeType() != null) {
                    model.setGrades(this.gradeService.findAllByGradeType(model.getGradeTypeForDDL()));
                }
            }
            return models;
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExamEventDetail findByTypeCourseAndEventId(Long eventId, Long typeCourseId) {
        // Read-only lookup of a single detail by sequence detail id and type course id; the DAO
        // decides what is returned when nothing matches.
        return this.examEventDetailDAO.findByTypeCourseAndEventId(eventId, typeCourseId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String deleteEvents(List<Long> eventIds, List<Long> typeCourseIds, Long courseId, Long periodId) {
        // Deletion is all or nothing at the check stage: if any event has copy events with
        // results, "EVENT_REMOVAL_ERROR" is returned before any row is deleted.
        try {
            for (Long eventId : eventIds) {
                List<Long> resultEvents = this.examinationResultExtendedDAO.findCopyEventWithResult(eventId, typeCourseIds, courseId, periodId);
                if (resultEvents.size() > 0) {
                    return "EVENT_REMOVAL_ERROR";
                }

            }

            // The ids are replaced by the copy event ids the DAO finds for these events and type
            // courses, and those are what gets deleted.
            eventIds = this.examEventDetailDAO.findCopyEventsByDetails(eventIds, typeCourseIds);
            this.examEventDetailDAO.deleteAll(eventIds);
            return "SUCCESS";
        } catch (Exception e) {
            return "Remove of detail can not be done dependency exists";
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean updateAssessmentEventStatus(List<Long> eventIds, String status, List<Long> typeCourseIds) {
        try {
            // Null or empty event ids or type course ids return false without touching anything.
            if (eventIds != null && !eventIds.isEmpty() && typeCourseIds != null && !typeCourseIds.isEmpty()) {
                // Only a null or empty status is rejected; any other text is passed on to the
                // mapping and to fromCodeName.
                if (status == null || status.equalsIgnoreCase("")) {
                    return false;
                }
                // For each matching detail, the event mapping is created or updated with the raw
                // status string and the detail's status is set through fromCodeName, so both agree
                // when the status is a valid code name.
                List<ExamEventDetail> examEventDetails = this.examEventDetailDAO.findAllByTypeCourseAndEventId(eventIds, typeCourseIds);
                for (ExamEventDetail examEventDetail : examEventDetails) {
                    CourseVariantEventMapping courseVariantEventMapping = this.courseVariantEventMappingDAO.findByEventIdsAndEvalTypeCourse(examEventDetail.getEvaluationSequenceDetail().getId(), examEventDetail.getEvaluationTypeCourse().getId());
                    if (courseVariantEventMapping == null) {
                        CourseVariantEventMapping courseVariantEventMappings = new CourseVariantEventMapping();
                        courseVariantEventMappings.setEvaluationTypeCourse(examEventDetail.getEvaluationTypeCourse());
                        courseVariantEventMappings.setEvaluationSequenceDetail(examEventDetail.getEvaluationSequenceDetail());
                        courseVariantEventMappings.setEventStatus(status);
                        this.courseVariantEventMappingDAO.create(courseVariantEventMappings);
                    } else {
                        courseVariantEventMapping.setEventStatus(status);
                        this.courseVariantEventMappingDAO.update(courseVariantEventMapping);
                    }
                    examEventDetail.setExamStatus(PendingCompletedStatusEnum.fromCodeName(status));
                    this.examEventDetailDAO.update(examEventDetail);
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure marks the current transaction rollback-only and returns false, so no
            // mapping or detail change from this call is committed.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findDynamicEventById(Long id, Long evaluationPlanId, Long evaluationSequenceId, Long periodId, Long academyLocationId) {
        // Delegates the lookup of dynamic events for the given id, plan, sequence, period and
        // location.
        return this.examEventDetailDAO.findDynamicEventById(id, evaluationPlanId, evaluationSequenceId, periodId, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean findEventName(String value) {
        // Returns the DAO's Boolean for the given event name unchanged.
        return this.examEventDetailDAO.findEventName(value);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSExaminationTimeTable> findDataForExaminationTimeTable(Long academyLocationId, Long studentId, Date fromdDate, Date toDate, Long programId, Long batchId, Long periodId, Long courseId, Boolean onlyEnrolledCourses, DataListCriteria dataListCriteria) {
        // Without a student id the method returns an immutable empty list and makes no query.
        if (studentId != null) {
            // Formatters are created per call, so no SimpleDateFormat instance is shared between
            // threads. Times render in 12-hour form: 14:30 becomes "02:30 PM".
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            List<WSExaminationTimeTable> examTimeTable = this.examEventDetailDAO.findDataForExaminationTimeTable(academyLocationId, studentId, fromdDate, toDate, programId, batchId, periodId, courseId, onlyEnrolledCourses, dataListCriteria);
            Map<String, WSExaminationTimeTable> map = new HashMap<>();
            // Room data is loaded only when list criteria are given; it is keyed
            // "eventName_courseId", and for duplicate keys the later row is kept.
            if (dataListCriteria != null) {
                List<WSExaminationTimeTable> timetableList = this.examEventDetailDAO.findAllExamCourseResourceMappingData(academyLocationId, programId, batchId, periodId, courseId, studentId);
                map.putAll(timetableList.stream().collect(Collectors.toMap(
                        model -> model.getEventName() + "_" + model.getCourseId(),
                        value -> value,
                        (oldValue, newValue) -> newValue
                )));
            }
            // Ids of events in which the student has results; they set the isMapped flag below.
            List<Long> eventIds = this.examinationResultDAO.findEventByStudentIdAndProgramId(studentId, programId, batchId, periodId, courseId);
            examTimeTable.forEach(timeTableData -> {
                // Rows whose student name is "CLOSED", ignoring case, get an empty concession
                // type.
                if (timeTableData.getStudentName() != null && timeTableData.getStudentName().equalsIgnoreCase("CLOSED")) {
                    timeTableData.setConcessionType("");
                }
                String key = timeTableData.getEventName() + "_" + timeTableData.getCourseId();
                if (dataListCriteria != null && map.containsKey(key)) {
                    WSExaminationTimeTable data = map.get(key);
                    // When the room row has a concession type, building and room are copied only
                    // if its result resource mapping status is TRUE; otherwise they are copied
                    // only if the course resource mapping status is TRUE.
                    if (data != null && data.getConcessionType() != null) {
                        if (Boolean.TRUE.equals(data.getExamResultResourceMappingStatus())) {
                            timeTableData.setBuilding(data.getBuilding());
                            timeTableData.setRoomNo(data.getRoomNo());
                        }
                    } else if (data != null && Boolean.TRUE.equals(data.getExamCourseResourceMappingStatus())) {
                        timeTableData.setBuilding(data.getBuilding());
                        timeTableData.setRoomNo(data.getRoomNo());
                    }
                }
                // Formatted time and date are filled only when the raw values are present.
                if (timeTableData.getTime() != null) {
                    String outputTime = sdf.format(timeTableData.getTime());
                    timeTableData.setFormattedTime(outputTime);
                }
                if (timeTableData.getConductedDate() != null) {
                    String formattedDate = dateFormat.format(timeTableData.getConductedDate());
                    timeTableData.setFormattedDate(formattedDate);
                }
                // isMapped is only ever set to true here; rows for events without results keep
                // whatever value the DAO gave them.
                if (eventIds.contains(timeTableData.getEventId())) {
                    timeTableData.setIsMapped(true);
                }
            });
            return examTimeTable;
        } else {
            return Collections.emptyList();
        }
    }

    private void sortExamTimeTable(List<WSExaminationTimeTable> examTimeTable) {
        // Sorts in place by conducted date, then time, then event name, with nulls placed last for
        // each key.
        Comparator<WSExaminationTimeTable> comparator = Comparator
                .comparing(WSExaminationTimeTable::getConductedDate, Comparator.nullsLast(Comparator.naturalOrder()))
                .thenComparing(WSExaminationTimeTable::getTime, Comparator.nullsLast(Comparator.naturalOrder()))
                .thenComparing(WSExaminationTimeTable::getEventName, Comparator.nullsLast(Comparator.naturalOrder()));
        examTimeTable.sort(comparator);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AssessmentEventDateModel> findConfiguredEventsByPlanId(Long evaluationPlanId) {
        // Delegates to the DAO for the plan's configured events.
        return this.examEventDetailDAO.findConfiguredEventsByPlanId(evaluationPlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AssessmentEventDateModel> findAllEventsByPlanId(Long evaluationPlanId) {
        // Delegates to the DAO for all events of the plan.
        return this.examEventDetailDAO.findAllEventsByPlanId(evaluationPlanId);
    }


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long updateTimeAndDateInDynamicEvents(AssessmentEventDateModel model) {
        // A plan id of -1 returns -1 and leaves every event untouched.
        if (model.getEvaluationPlanId() == -1) {
            return -1L;
        }
        // Loads the details for the course, plan and event ids; each is matched to request entries
        // by its sequence detail id.
        List<ExamEventDetail> criteria = this.examEventDetailDAO.findByCriteria(model.getCourseId(), model.getEvaluationPlanId(), model.getEventIds());
        for (ExamEventDetail examEventDetail : criteria) {
            // Every entry for the event is applied in order, so when an event appears twice the
            // later time and date win.
            List<EventDateTime> list = model.getEventDateTime().stream().filter(a -> a.getEventId().equals(examEventDetail.getEvaluationSequenceDetail().getId())).collect(Collectors.toList());
            for (EventDateTime timeDate : list) {
                try {
                    if (timeDate.getTime() != null && !timeDate.getTime().isEmpty()) {
                        // Times use the pattern "H:mm", so "9:05" becomes 09:05:00. A malformed
                        // time throws DateTimeParseException, which the ParseException catch below
                        // does not handle.
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("H:mm");
                        LocalTime localTime = LocalTime.parse(timeDate.getTime(), formatter);
                        Time time = Time.valueOf(localTime);
                        examEventDetail.setTime(time);
                    }
                    if (timeDate.getDate() != null && !timeDate.getDate().isEmpty()) {
                        // The date is read as dd-MM-yyyy, written out as dd/MM/yyyy and parsed
                        // back, which yields the same calendar day at midnight in the default time
                        // zone.
                        SimpleDateFormat sdfInput = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = sdfInput.parse(timeDate.getDate());
                        SimpleDateFormat sdfOutput = new SimpleDateFormat("dd/MM/yyyy");
                        String formattedDate = sdfOutput.format(date);

                        Date outputDate = sdfOutput.parse(formattedDate);
                        examEventDetail.setConductedDate(outputDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return 0L;
                }

            }
        }
        // All loaded details are saved, including those no request entry changed, and 1 is
        // returned.
        this.examEventDetailDAO.updateAll(criteria);
        return 1L;
    }

    @Override
   @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamEventDetail> findAllByTypeCourseIdAndEventId(Collection<Long> eventIds, Collection<Long> typeCourseIds) {
        // Delegates the lookup of details for any of the given event and type course ids.
        return this.examEventDetailDAO.findAllByTypeCourseIdAndEventId(eventIds, typeCourseIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamEventDetail> FindEventDetailByTypeCourseId(Long evaluationTypeCourseData) {
        // Delegates the lookup of a type course's event details.
        return this.examEventDetailDAO.FindEventDetailByTypeCourseId(evaluationTypeCourseData);

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateInCourseVariantEventMappings(ExamEventDetail examEventDetail, List<NameValueModel> methodNames, List<NameValueModel> evaluationSubTypeName, List<NameValueModel> evaluationTypeName) {
        // Exposes the private four-step mapping sync to other services inside a write transaction.
        updateCourseVariantEventMapping(examEventDetail, methodNames, evaluationSubTypeName, evaluationTypeName);
    }

    private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
        // Reads the organization's formatter list and keeps a formatter only for entries coded
        // "DF", ignoring case. The pattern is taken from the DateFormat enum for the stored value;
        // if several match, the last wins, and none leaves the map empty.
        HashMap<String, SimpleDateFormat> map = new HashMap<>();
        List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
        for (IdValueModel formatter : dateTimeFormatters) {
            if (formatter.getCode().equalsIgnoreCase("DF")) {
                map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
            }
        }
        return map;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExamEventStatusModel> findEventsForPreExaminationDetail(ExamEventStatusModel model) {
        // Delegates the query of events for the pre-examination detail.
        return this.examEventDetailDAO.findEventsForPreExaminationDetail(model);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ConcessionAllocationModel> findDataForConcessionAllocationLoader(Long evaluationPlanId,
                                                                                 Long academicTermId, List<Long> courseIds, List<Long> eventIds, Long evaluationPlanLevelOneId,
                                                                                 Long evaluationPlanLevelTwoId, Long evaluationSequenceId, String administeredBy, String fromDate,
                                                                                 String tillDate, List<Long> evaluationPlanIds) {
        // Loads loader rows, then fills them from three batch lookups keyed by distinct admission,
        // course and event ids. A null or empty result is returned as it is, with no further
        // queries.
        List<ConcessionAllocationModel> data = this.examEventDetailDAO.findDataForConcessionAllocationLoader(evaluationPlanId, academicTermId, courseIds, eventIds, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, administeredBy, fromDate, tillDate, evaluationPlanIds);
        if (data != null && !data.isEmpty()) {
            Set<Long> admissionSet = new HashSet<>();
            Set<Long> courseIdSet = new HashSet<>();
            Set<Long> eventIdSet = new HashSet<>();
            data.forEach(model -> {
                admissionSet.add(model.getAdmissionId());
                courseIdSet.add(model.getCourseId());
                eventIdSet.add(model.getEventId());
            });
            // The null second argument is passed as is to the concession lookup.
            Map<Long, String> concessionName = this.examEventDetailDAO.findAllConcessionByAdmissionId(new ArrayList<>(admissionSet), null);
            Map<Long, Long> countEnrollment = this.studentCourseEnrollmentService.findCourseEnrollmentCount(new ArrayList<>(courseIdSet), academicTermId);
            Map<String, Long> mappedStudentCount = this.examinationResultService.countOfStudentsMappedInEvent(eventIdSet, courseIdSet, evaluationPlanId, academicTermId, evaluationPlanIds);
            // Each row takes its concession name by admission id, its enrollment count by course
            // id (a null count becomes 0) and its mapped student count keyed "courseId_eventId",
            // for example "12_40".
            data.forEach(value -> {
                Long admissionId = value.getAdmissionId();
                Long courseId = value.getCourseId();
                Long eventId = value.getEventId();
                if (concessionName.containsKey(admissionId)) {
                    value.setExamConcessionName(concessionName.get(admissionId));
                }
                if (countEnrollment.containsKey(courseId)) {
                    value.setCount(countEnrollment.get(courseId) != null ? countEnrollment.get(courseId) : 0L);
                }
                String mapKey = courseId + "_" + eventId;
                if (mappedStudentCount.containsKey(mapKey)) {
                    value.setEventMappedStudent(mappedStudentCount.get(mapKey));
                }
            });
        }
        return data;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findCourseEnrollmentCount(Long evaluationPlanId,
                                          Long academicTermId, List<Long> courseIds, List<Long> eventIds, Long evaluationPlanLevelOneId,
                                          Long evaluationPlanLevelTwoId, Long evaluationSequenceId
    ) {
        // Delegates the enrollment count for the given plan, term, courses, events and plan
        // levels.
        return this.evaluationTypeCourseDAO.findCourseEnrollmentCount(evaluationPlanId, academicTermId, courseIds, eventIds, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ConcessionAllocationModel> findDataForNonConcessionAllocationLoader(Long evaluationPlanId,
                                                                                    Long academicTermId, List<Long> courseIds, List<Long> eventIds, String administeredBy,
                                                                                    Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
                                                                                    String fromDate, String tillDate, List<Long> evaluationPlanIds) {
        // Blank or whitespace-only date strings count as absent; others are converted with DAOUtil
        // before the query.
        Date fromDateValue = null;
        Date tillDateValue = null;
        if (fromDate != null && !fromDate.trim().equalsIgnoreCase("")) {
            fromDateValue = DAOUtil.stringToDateConvertion(fromDate);
        }

        if (tillDate != null && !tillDate.trim().equalsIgnoreCase("")) {
            tillDateValue = DAOUtil.stringToDateConvertion(tillDate);
        }

        List<ConcessionAllocationModel> concessions = this.examEventDetailDAO.findDataForNonConcessionAllocationLoader(evaluationPlanId, academicTermId, courseIds, eventIds, administeredBy, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, fromDateValue, tillDateValue, evaluationPlanIds);
        // These lists keep duplicates; the mapped count lookup receives them as sets, while the
        // enrollment lookup gets the course list as it is.
        List<Long> courseIdList = new ArrayList<>();
        List<Long> eventIdList = new ArrayList<>();
        if (concessions != null && !concessions.isEmpty()) {
            concessions.forEach(concession -> {
                courseIdList.add(concession.getCourseId());
                eventIdList.add(concession.getEventId());
            });
            Map<String, Long> mappedStudentCount = this.examinationResultService.countOfStudentsMappedInEvent(new HashSet<>(eventIdList), new HashSet<>(courseIdList), evaluationPlanId, academicTermId, evaluationPlanIds);
            Map<Long, Long> courseEnrollments = this.studentCourseEnrollmentService.findCourseEnrollmentCount(courseIdList, academicTermId);
            concessions.forEach(concession -> {
                // Unlike the concession loader, a null enrollment value is stored as null rather
                // than turned into 0.
                if (courseEnrollments.containsKey(concession.getCourseId())) {
                    concession.setCount(courseEnrollments.get(concession.getCourseId()));
                }
                // The mapped count key has the same "courseId_eventId" form that
                // countOfStudentsMappedInEvent is read with in the concession loader.
                String mapKey = concession.getCourseId() + "_" + concession.getEventId();
                if (mappedStudentCount.containsKey(mapKey)) {
                    concession.setEventMappedStudent(mappedStudentCount.get(mapKey));
                }
            });
        }
        return concessions;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExamEventDetailModel> findRemainingCapacityBySlots(Set<Long> resourceIds, Set<Long> eventIds, Set<Date> conductedDates, Set<Time> times) {
        // Delegates the remaining capacity lookup for the given resources, events, dates and
        // times.
        return this.examEventDetailDAO.findRemainingCapacityBySlots(resourceIds, eventIds, conductedDates, times);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllAdministeredByUnique() {
        // Delegates the lookup of the distinct "administered by" values.
        return this.examEventDetailDAO.findAllAdministeredByUnique();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllExamEventIds(List<Long> eventIds, Long courseId, List<Long> courseIds, Collection<Long> academyLocationIds, String status) {
        // Delegates the id lookup filtered by events, courses, locations and status.
        return this.examEventDetailDAO.findAllExamEventIds(eventIds, courseId, courseIds, academyLocationIds, status);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExamEventStatusModel> findEventsByEvaluationPlanIdPlanLevelIdAndPlanLevelName(Long academicTermId,
                                                                                              Long evaluationPlanId, String evaluationPlanIds, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
                                                                                              Long evaluationSequenceId, String administrativeBy, String courseIds, String fromDate, String toDate) {

        // The course and plan id lists stay empty when their strings are null or blank; otherwise
        // DAOUtil.toLongArray converts them, and Arrays.asList wraps the result in a fixed-size
        // list.
        List<Long> courseIdList = new ArrayList<>();
        List<Long> evaluationPlanIdList = new ArrayList<>();

        if (courseIds != null && StringUtils.isNotBlank(courseIds)) {
            courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
        }
        if (evaluationPlanIds != null && StringUtils.isNotBlank(evaluationPlanIds)) {
            evaluationPlanIdList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
        }
        Date fromDateValue = null;
        Date toDateValue = null;
        // Here only null or empty strings are skipped, so a whitespace-only date is still handed
        // to the converter.
        if (fromDate != null && !fromDate.isEmpty()) {
            fromDateValue = DAOUtil.stringToDateConvertion(fromDate);
        }
        if (toDate != null && !toDate.isEmpty()) {
            toDateValue = DAOUtil.stringToDateConvertion(toDate);
        }

        return this.examEventDetailDAO.findEventsByEvaluationPlanIdPlanLevelIdAndPlanLevelName(academicTermId, evaluationPlanId, evaluationPlanIdList, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, administrativeBy, courseIdList, fromDateValue, toDateValue);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ConcessionAllocationModel> findUniqueDatesForRemainingCapacity(Long evaluationPlanId, Long academicTermId, List<Long> courseIds, List<Long> eventIds, String administeredBy, String fromDate, String tillDate, List<Long> evaluationPlanIds) {
        Date fromDateValue = null;
        Date tillDateValue = null;

        // Same date handling as above: null or empty strings become null, and the converted dates
        // are passed to the DAO.
        if (fromDate != null && !fromDate.isEmpty()) {
            fromDateValue = DAOUtil.stringToDateConvertion(fromDate);
        }
        if (tillDate != null && !tillDate.isEmpty()) {
            tillDateValue = DAOUtil.stringToDateConvertion(tillDate);
        }

        return this.examEventDetailDAO.findUniqueDatesForRemainingCapacity(evaluationPlanId, academicTermId, courseIds, eventIds, administeredBy, fromDateValue, tillDateValue, evaluationPlanIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void createExamEventDetailOptimized(List<WSExamEventDetailModel> wsDetailModels, Boolean isLoader) {
        // Produces the same rows and mappings as createExamEventDetail but fetches the data in
        // bulk: type courses, existing details, the plans' type, sub type and method names, and
        // event mappings are each loaded once for the batch, then looked up in maps inside the
        // loop.
        List<Long> evaluationSequenceDetailList = new ArrayList<>(wsDetailModels.size());
        Long periodId = null;
        Long courseId = null;
        Long planId = null;
        Boolean isChangeForCalculation = false;
        Long loggedInAcademyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();

        Set<Long> planIds = new HashSet<>();
        Set<Long> courseIds = new HashSet<>();
        Set<Long> academyLocationIds = new HashSet<>();
        Set<Long> periodIds = new HashSet<>();
        Set<Long> eventIds = new HashSet<>();
        List<Long> methodIds = new ArrayList<>();
        List<Long> evaluationSubTypeIdList = new ArrayList<>();
        List<EvaluationTypeCourse> updateTypeCourseList = new ArrayList<>();

        wsDetailModels.forEach(model -> {
            // Location ids are collected with the logged-in location standing in for a missing
            // one, matching the replacement the loop makes later.
            academyLocationIds.add(model.getAcademyLocationId() == null ? loggedInAcademyLocationId : model.getAcademyLocationId());
            courseIds.add(model.getCourse().getId());
            planIds.add(model.getEvaluationPlan().getId());
            periodIds.add(model.getPeriodId());
            eventIds.add(model.getEvaluationSequenceDetail().getId());
        });

        ExaminationUtil.removeNullValues(planIds, courseIds, academyLocationIds, periodIds);
        // The ids go out as separate sets, so the grouping key below picks out each model's own
        // combination of plan, course and period.
        List<EvaluationTypeCourse> allTypeCourseList = this.evaluationTypeCourseDAO.findByCriterias(planIds, courseIds, academyLocationIds, periodIds);
        // Type courses are grouped under "planId-courseId-periodId", for example "4-12-7". getKey
        // drops null parts, so a model with a null period id builds a two-part key and finds no
        // type courses.
        Map<String, List<EvaluationTypeCourse>> typeCourseMap = allTypeCourseList.stream().collect(Collectors.groupingBy(model -> model.getEvaluationPlan().getId() + "-" + model.getCourseVariant().getCourse().getId() + "-" + model.getPeriod().getId()));
        Set<Long> typeCourseIdList = allTypeCourseList.stream().map(BaseEntity::getId).collect(Collectors.toSet());

        // Existing details are keyed "typeCourseId-sequenceDetailId"; when keys repeat, the first
        // row is kept.
        Map<String, ExamEventDetail> oldDataMap = this.examEventDetailDAO.findByTypeCourseAndEventIds(eventIds, typeCourseIdList).stream()
                .collect(Collectors.toMap(model -> model.getEvaluationTypeCourse().getId() + "-" + model.getEvaluationSequenceDetail().getId(), Function.identity(), (e1, n) -> e1));

        List<NameValueModel> evaluationTypeList = this.evaluationPlanLevelOneDAO.findAllTypeNameByEvalPlanIds(new ArrayList<>(planIds));
        // Names are grouped by getSecondId, and the loop reads these groups with the model's plan
        // id; the same applies to sub types and methods.
        Map<Long, List<NameValueModel>> evaluationTypeNameMap = evaluationTypeList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));

        List<NameValueModel> subTypeNameByEvalPlanIdList = this.evaluationPlanLevelTwoDAO.findAllSubTypeNameByEvalPlanIds(planIds);
        Map<Long, List<NameValueModel>> evaluationSubTypeNameMap = subTypeNameByEvalPlanIdList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));

        List<NameValueModel> methodNameByEvalPlanList = this.evaluationSequenceDAO.findAllMethodNameByEvalPlanIds(planIds);
        Map<Long, List<NameValueModel>> evaluationMethodTypeNameMap = methodNameByEvalPlanList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));

        // Event mappings are keyed "sequenceDetailId-typeCourseId", the reverse of the
        // existing-detail key; the lookup below builds its key in this same order.
        Map<String, CourseVariantEventMapping> courseVariantEventMappingMap = this.courseVariantEventMappingDAO.findByEventIdsAndEvalTypeCourseIds(eventIds, typeCourseIdList).stream()
                .collect(Collectors.toMap(model -> model.getEvaluationSequenceDetail().getId() + "-" + model.getEvaluationTypeCourse().getId(), Function.identity(), (e1, n) -> e1));

        for (WSExamEventDetailModel wsdetailModel : wsDetailModels) {
            Long evaluationPlanId = wsdetailModel.getEvaluationPlan().getId();
            if (wsdetailModel.getAcademyLocationId() == null) {
                wsdetailModel.setAcademyLocationId(loggedInAcademyLocationId);
            }
            if (wsdetailModel.getAcademyLocationId() == null || wsdetailModel.getEvaluationPlan() == null || wsdetailModel.getEvaluationPlan().getId() == null
                    || wsdetailModel.getCourse() == null || wsdetailModel.getCourse().getId() == null) {
                throw new AcademiaApplicationException("Exam events detail creation error", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            // Type courses for this model come from the prefetched map; with no match, typeCourses
            // is null.
            List<EvaluationTypeCourse> typeCourses = typeCourseMap.get(getKey(wsdetailModel.getEvaluationPlan().getId(), wsdetailModel.getCourse().getId(), wsdetailModel.getPeriodId()));
            wsdetailModel.setUserDefinedWeighting(wsdetailModel.getWeightage());
            if (typeCourses != null && !typeCourses.isEmpty() && typeCourses.get(0).getEvaluationPlan().getResultCalculationMethod() != null
                    && typeCourses.get(0).getEvaluationPlan().getResultCalculationMethod().equals(ResultCalculationMethodEnum.WEIGHTED_PERCENTAGE_CALCULATION.toCodeName())) {
                try {
                    double effectiveWeigtage = wsdetailModel.getWeightage() / Double.parseDouble(wsdetailModel.getMaxMarks().toString());
                    wsdetailModel.setWeightage(effectiveWeigtage * 100.0);
                } catch (Exception e) {
                    throw new AcademiaApplicationException("Please use Result Calculation Method as  'Weighted Sum Calculation' for selected Assessment Scheme", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

            }
            // A model without type courses writes nothing and throws nothing, yet its sequence
            // detail id is still added to the recalculation list below.
            if (CollectionUtils.isNotEmpty(typeCourses)) {
                for (EvaluationTypeCourse evaluationTypeCourse : typeCourses) {
                    ExamEventDetail details = this.mapper.map(wsdetailModel, ExamEventDetail.class);
                    ExamEventDetail oldData = oldDataMap.getOrDefault(evaluationTypeCourse.getId() + "-" + wsdetailModel.getEvaluationSequenceDetail().getId(), null);
                    // Same change detection as the single-row path: for an existing CONDUCTED
                    // event, any change in marks, grades or either weightage flags recalculation.
                    if (oldData != null && EvaluationPlanStatusEnum.CONDUCTED.toValue().equalsIgnoreCase(details.getExamStatus().getCodeValue())) {
                        if ((details.getMaxMarks() != null && (!details.getMaxMarks().equals(oldData.getMaxMarks()) || !Objects.equals(details.getMinMarks(), oldData.getMinMarks()))) ||
                                (details.getMaxGrade() != null && (!details.getMaxGrade().equals(oldData.getMaxGrade()) || !Objects.equals(details.getMinGrade(), oldData.getMinGrade()))) ||
                                !details.getWeightage().equals(oldData.getWeightage()) || !details.getUserDefinedWeighting().equals(oldData.getUserDefinedWeighting())) {
                            isChangeForCalculation = true;
                        }
                    }

                    List<NameValueModel> evaluationTypeName = evaluationTypeNameMap.get(evaluationPlanId);
                    List<NameValueModel> evaluationSubTypeName = evaluationSubTypeNameMap.get(evaluationPlanId);
                    List<NameValueModel> methodNames = evaluationMethodTypeNameMap.get(evaluationPlanId);
                    // The id lists are rebuilt for every type course; they select which existing
                    // mappings the sync methods fetch.
                    methodIds = methodNames.stream().map(NameValueModel::getId).collect(Collectors.toList());
                    evaluationSubTypeIdList = evaluationSubTypeName.stream().map(NameValueModel::getId).collect(Collectors.toList());
                    List<Long> typeIdList = evaluationTypeName.stream().map(NameValueModel::getId).collect(Collectors.toList());

                    details.setTime(wsdetailModel.getConductedTime());
                    // This mapping is fetched before the loop, so a mapping created during this
                    // call is not in the map for later pairs.
                    CourseVariantEventMapping courseVariantEventMapping = courseVariantEventMappingMap.get(
                            getKey(wsdetailModel.getEvaluationSequenceDetail().getId(), evaluationTypeCourse.getId()));

                    if (oldData != null) {
                        details.setId(oldData.getId());
                        details.setEvaluationTypeCourse(oldData.getEvaluationTypeCourse());
                        this.examEventDetailDAO.update(details);
                        EXAMINATION_LOGGER.info("[updateCourseVariantEventMapping] : Start  ");
                        // The sync runs on the stored entity for updates and on the new entity for
                        // creates, just as in the single-row path, but with the prefetched event
                        // mapping.
                        updateCourseVariantMapping(oldData, courseVariantEventMapping, methodNames, methodIds, typeCourseIdList, evaluationSubTypeName, evaluationSubTypeIdList, evaluationTypeName, typeIdList);
                        EXAMINATION_LOGGER.info("[updateCourseVariantEventMapping] : End  ");
                    } else {
                        details.setEvaluationTypeCourse(evaluationTypeCourse);
                        this.examEventDetailDAO.create(details);
                        updateCourseVariantMapping(details, courseVariantEventMapping, methodNames, methodIds, typeCourseIdList, evaluationSubTypeName, evaluationSubTypeIdList, evaluationTypeName, typeIdList);
                    }
                    // Type courses are stamped here but saved together through createAll after the
                    // loop, rather than updated one by one.
                    evaluationTypeCourse.setLastUpdate(new Date());
                    updateTypeCourseList.add(evaluationTypeCourse);
                    // Copy events are still queried and updated once per type course and event
                    // pair.
                    updateCopyEvent(wsdetailModel, evaluationTypeCourse, details);
                }
            }
            evaluationSequenceDetailList.add(wsdetailModel.getEvaluationSequenceDetail().getId());
            periodId = wsdetailModel.getPeriodId();
            courseId = wsdetailModel.getCourse().getId();
            planId = wsdetailModel.getEvaluationPlan().getId();
        }
        if (CollectionUtils.isNotEmpty(updateTypeCourseList)) {
            this.evaluationTypeCourseDAO.createAll(updateTypeCourseList);
        }

        // Same rule as the single-row path: one recalculation with the last model's period, course
        // and plan, only when isLoader is FALSE and a change was flagged.
        if (Boolean.FALSE.equals(isLoader) && Boolean.TRUE.equals(isChangeForCalculation)) {
            EXAMINATION_LOGGER.info("[createExamEventDetail] : MarkEntry save progress start.... ");
            List<ExaminationResult> records = this.examinationResultService.recalculateAssessmentEvent(evaluationSequenceDetailList, periodId, courseId, planId);
            if (records != null && !records.isEmpty()) {
                examinationResultService.saveMarkentryMapping(records, true, false, planId);
            }
            EXAMINATION_LOGGER.info("[createExamEventDetail] : MarkEntry save progress End.... ");
        }
    }

    private void updateCourseVariantMapping(ExamEventDetail oldData, CourseVariantEventMapping courseVariantEventMapping, List<NameValueModel> methodNames, List<Long> methodIds, Set<Long> typeCourseIdList, List<NameValueModel> evaluationSubTypeName, List<Long> evaluationSubTypeIdList, List<NameValueModel> evaluationTypeName, List<Long> typeIdList) {
        // Same order as the single-row sync: event mapping, then method, sub type and type
        // mappings; each of the last three fetches existing rows for the whole batch's type
        // courses in one query.
        updateCourseVariantEventMappingOptimized(oldData, courseVariantEventMapping);
        updateCourseVariantMethodMappingOptimized(oldData, methodNames, methodIds, typeCourseIdList);
        updateCourseVariantSubTypeMappingOptimized(oldData, evaluationSubTypeName, evaluationSubTypeIdList, typeCourseIdList);
        updateCourseVariantTypeMappingOtimized(oldData, evaluationTypeName, typeIdList, typeCourseIdList);
    }



    private void updateCourseVariantEventMappingOptimized(ExamEventDetail examEventDetail, CourseVariantEventMapping courseVariantEventMapping) {
        // Same rule as the single-row version: a missing mapping is created as "PENDING", and an
        // existing one takes the detail's status code name.
        if (courseVariantEventMapping == null) {
            EXAMINATION_LOGGER.info("[updateCourseVariantEventMapping] : mapping not found  ");
            CourseVariantEventMapping courseVariantEventMappings = new CourseVariantEventMapping();
            courseVariantEventMappings.setEvaluationTypeCourse(examEventDetail.getEvaluationTypeCourse());
            courseVariantEventMappings.setEvaluationSequenceDetail(examEventDetail.getEvaluationSequenceDetail());
            courseVariantEventMappings.setEventStatus("PENDING");
            this.courseVariantEventMappingDAO.create(courseVariantEventMappings);
        } else {
            courseVariantEventMapping.setEventStatus(examEventDetail.getExamStatus().getCodeName());
            this.courseVariantEventMappingDAO.update(courseVariantEventMapping);
        }
    }

    /**
     * Existing mappings are fetched for all method ids across all type courses of the batch.
     * A mapping is created for each method that has none for this event's type course.
     */
    private void updateCourseVariantMethodMappingOptimized(ExamEventDetail examEventDetail, List<NameValueModel> methodNames, Collection<Long> methodIds, Collection<Long> typeCourseIds) {
        List<CourseVariantMethodMapping> cvmmCreateList = new ArrayList<>();
        List<CourseVariantMethodMapping> courseVariantMethodMappings = this.courseVariantMethodMappingDAO.findByMethodAndTypeCourseIds(methodIds, typeCourseIds);
        methodNames.forEach(method -> {
            // A null query result makes every method get a new mapping. Otherwise a method is
            // added only when no fetched row matches both its id and this detail's type course,
            // and new rows take the detail's status.
            if (courseVariantMethodMappings == null || courseVariantMethodMappings.stream().noneMatch(m -> Objects.equals(m.getEvaluationSequence().getId(), method.getId())
                    && Objects.equals(m.getEvaluationTypeCourse().getId(), examEventDetail.getEvaluationTypeCourse().getId()))) {
                EXAMINATION_LOGGER.info("[updateCourseVariantMethodMapping] : Method mepping not found ");
                cvmmCreateList.add(createCourseVariantMethodMapping(examEventDetail, method));
            }
        });
        this.courseVariantMethodMappingDAO.updateAll(cvmmCreateList);
    }

    /**
     * Same rule for sub types: each is created when it has no mapping for this event's type
     * course.
     */
    private void updateCourseVariantSubTypeMappingOptimized(ExamEventDetail examEventDetail, List<NameValueModel> evaluationSubTypeName, Collection<Long> subTypeId, Collection<Long> typeCourseIds) {
        List<CourseVariantSubTypeMapping> cvstmlist = new ArrayList<>();
        List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings = this.courseVariantSubTypeMappingDAO.findBySubtypeAndTypeCourseIds(subTypeId, typeCourseIds);
        evaluationSubTypeName.forEach(subType -> {
            // A row counts as existing only when both the level two id and this detail's type
            // course id match; both are compared with Objects.equals, so null ids never throw.
            if (courseVariantSubTypeMappings == null || courseVariantSubTypeMappings.stream().noneMatch(m -> Objects.equals(m.getEvaluationPlanLevelTwo().getId(), subType.getId())
                    && Objects.equals(m.getEvaluationTypeCourse().getId(), examEventDetail.getEvaluationTypeCourse().getId()))) {
                EXAMINATION_LOGGER.info("[updateCourseVariantSubTypeMapping] : SupType Mapping not found ");
                cvstmlist.add(createCourseVariantSubTypeMappingObj(examEventDetail, subType));
            }
        });
        this.courseVariantSubTypeMappingDAO.updateAll(cvstmlist);
    }

    /**
     * Same rule for types: each is created when it has no mapping for this event's type course.
     */
    private void updateCourseVariantTypeMappingOtimized(ExamEventDetail examEventDetail, List<NameValueModel> evaluationTypeName, List<Long> typeIdList, Set<Long> typeCourseIdList) {
        List<CourseVariantTypeMapping> cvtmList = new ArrayList<>();
        List<CourseVariantTypeMapping> courseVariantTypeMappinglist = this.courseVariantTypeMappingDAO.findByTypeAndTypeCourseIds(typeIdList, typeCourseIdList);
        evaluationTypeName.forEach(type -> {
            // The level one id and this detail's type course id must both match; an empty fetch
            // result creates a mapping for every type of the plan.
            if (courseVariantTypeMappinglist == null || courseVariantTypeMappinglist.stream().noneMatch(m -> Objects.equals(m.getEvaluationPlanLevelOne().getId(), type.getId())
                    && Objects.equals(m.getEvaluationTypeCourse().getId(), examEventDetail.getEvaluationTypeCourse().getId()))) {
                EXAMINATION_LOGGER.info("[updateCourseVariantTypeMapping] : Type Mapping Not found ");
                cvtmList.add(createCourseVariantTypeMappingObj(examEventDetail, type));
            }
        });
        this.courseVariantTypeMappingDAO.updateAll(cvtmList);
    }

    private <T> String  getKey(T... ele) {
        // Joins the non-null arguments with "-" in the order given, so getKey(4L, 12L, 7L) gives
        // "4-12-7" and getKey(15L, null) gives "15".
        return ele == null ? "" : Arrays.stream(ele).filter(Objects::nonNull).map(Object::toString).collect(Collectors.joining("-"));
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Date> findAllExamDateByPeriodId(Long periodId) {
        // Maps "secondId_periodYearId" to an initiate date, for example "3_9".
        Map<String, Date> returnMap = new HashMap<>();
        List<NameValueModel> modelData = this.examEventDetailDAO.findAllEventsByPeriodId(periodId);
        for (NameValueModel model : modelData) {
            String tempKey = model.getSecondId() + "_" + model.getPeriodYearId();
            // putIfAbsent keeps the first date seen for each key, so the DAO's row order decides
            // which date is returned.
            returnMap.putIfAbsent(tempKey, model.getInitiateDate());
        }
        return returnMap;
    }
}
