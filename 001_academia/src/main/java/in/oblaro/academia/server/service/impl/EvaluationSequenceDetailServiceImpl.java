/*
 * Manages evaluation events (sequence details), which sit below the chain of plan, level one,
 * level two and sequence (method). Most methods wrap a DAO call in a Spring transaction. The rest
 * build display models, work out each event's mark-entry status per course variant or section, and
 * label events with a scheduling selection type. They also keep the hierarchy's statuses
 * consistent when events are created, reopened, updated or deleted. Creating an event also writes
 * CourseVariantEventMapping rows to its type courses or type programs. The two delete paths remove
 * dependent rows before their owners and then lower students' attempt counts.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationDetailedSequenceStatus;
import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamGradeStatus;
import in.oblaro.academia.common.enumeration.ModeOFAdministrationEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.TestAdministrationModeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceModel;
import in.oblaro.academia.common.wsentity.WSEventModel;
import in.oblaro.academia.common.wsentity.WSExamResultEventModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.DraftGradeDistributionDAO;
import in.oblaro.academia.server.dao.EvaluationGroupCenterDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupScheduleDateDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExamRoomInvigilatorAllocationDAO;
import in.oblaro.academia.server.dao.ExamRoomStudentAllocationDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminerAllocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupBatchSeatTypeDAO;
import in.oblaro.academia.server.dao.GroupScheduleBatchDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.DraftGradeDistribution;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationGroupCenter;
import in.oblaro.academia.server.entity.EvaluationGroupScheduleDate;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ExamRoomAllocation;
import in.oblaro.academia.server.entity.ExamRoomInvigilatorAllocation;
import in.oblaro.academia.server.entity.ExamRoomStudentAllocation;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.entity.GroupBatchSeatType;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.GroupScheduleBatch;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvalSeqDetailWithchecksModel;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PrimAndSecondDetailModel;
import in.oblaro.academia.server.service.EvaluationGroupSequenceService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.EvaluationTypeProgramService;
import in.oblaro.academia.server.service.ExamRoomAllocationService;
import in.oblaro.academia.server.service.ExamTimeSlotService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GroupDateBatchCenterService;
import in.oblaro.academia.server.service.SupervisorAllocationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Registered as the bean evaluationSequenceDetailService and extends GenericServiceImpl, which
 * reaches its DAO through getBaseDAO. Every transactional method here uses REQUIRED propagation. A
 * call made from another transactional service therefore joins that caller's transaction, and a
 * rollback-only mark set here undoes the caller's whole unit of work too.
 */
@Service(value = "evaluationSequenceDetailService")
public class EvaluationSequenceDetailServiceImpl extends GenericServiceImpl<EvaluationSequenceDetail> implements EvaluationSequenceDetailService {

    @Autowired
    private EvaluationPlanDAO evaluationPlanDAO;
    /**
     * The qualifier picks the bean named evaluationSequenceDetailDAO. getBaseDAO returns this same
     * instance, so the base class and the delegating methods below work through one DAO.
     */
    @Autowired
    @Qualifier("evaluationSequenceDetailDAO")
    private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
    @Autowired
    private EvaluationGroupDAO evaluationGroupDAO;
    @Autowired
    private SupervisorAllocationService supervisorAllocationService;
    @Autowired
    private ExamRoomAllocationService examRoomAllocationService;
    @Autowired
    private ExamTimeSlotService examTimeSlotService;
    @Autowired
    private ExamRoomInvigilatorAllocationDAO examRoomInvigilatorAllocationDAO;
    @Autowired
    private ExamRoomStudentAllocationDAO examRoomStudentAllocationDAO;
    @Autowired
    private GroupDateBatchCenterService groupDateBatchCenterService;
    @Autowired
    private ExaminerAllocationDAO examinerAllocationDAO;
    @Autowired
    EvaluationGroupSequenceService evaluationGroupSequenceService;
    @Autowired
    private EvaluationGroupScheduleDateDAO evaluationGroupScheduleDateDAO;
    @Autowired
    private EvaluationGroupCenterDAO evaluationGroupCenterDAO;
    @Autowired
    private GroupScheduleBatchDAO groupScheduleBatchDAO;
    @Autowired
    private GroupBatchSeatTypeDAO groupBatchSeatTypeDAO;
    @Autowired
    private EvaluationSequenceDAO evaluationSequenceDAO;
    @Autowired
    private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;
    @Autowired
    private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
    @Autowired
    private ExaminationResultDAO examinationResultDAO;
    @Autowired
    private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
    @Autowired
    private EvaluationRuleDAO evaluationRuleDAO;
    @Autowired
    private EvaluationTypeProgramDAO evaluationTypeProgramDAO;
    @Autowired
    private DraftGradeDistributionDAO draftGradeDistributionDAO;
    /**
     * Dozer mapper, used only when reopening events: each loaded draft grade distribution is
     * copied with it before the copy gets its new status and is updated.
     */
    @Autowired
    private DozerBeanMapper mapper;
    /**
     * Supplies the logged-in user from the security context; updateEvalSeqDetailStatus records
     * that user's id as the result approver.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
    @Autowired
    private CourseVariantEventMappingDAO courseVariantEventMappingDAO;
    @Autowired
    private EvaluationTypeCourseService evaluationTypeCourseService;
    @Autowired
    private EvaluationTypeProgramService evaluationTypeProgramService;

    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private ExamEventDetailDAO examEventDetailDAO;

    /**
     * Package-private no-argument constructor that only calls the base constructor; Spring still
     * instantiates the bean through reflection.
     */
    EvaluationSequenceDetailServiceImpl() {
        super();
    }

    /**
     * Returns the evaluation sequence detail DAO.
     *
     * @return the evaluation sequence detail DAO
     */
    @Override
    public GenericDAO<EvaluationSequenceDetail, Long> getBaseDAO() {
        return evaluationSequenceDetailDAO;
    }

    /**
     * This finder and the plain finders after it only add a read-only transaction around the DAO
     * call. Filtering, joins and the handling of null arguments are all done in the DAO queries.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findSecondryDetailedSequenceByPrimarySeqId(Long primarySeqId) {
        return evaluationSequenceDetailDAO.findSecondryDetailedSequenceByPrimarySeqId(primarySeqId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PrimAndSecondDetailModel> findAllPrimAndSecondDetailedById(Long id) {
        return evaluationSequenceDetailDAO.findAllPrimAndSecondDetailedById(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllSeqdDetailedByEvaluationSequenceId(Long evaluationSequenceId) {
        return evaluationSequenceDetailDAO.findAllSeqdDetailedByEvaluationSequenceId(evaluationSequenceId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double getSumOfWeightage(Long id, Long existId) {
        return evaluationSequenceDetailDAO.getSumOfWeightage(id, existId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllSeqDetailedByEvaluationPlanId(Long evaluationPlanId, String status, Boolean rmAnonEvent, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Boolean isAllEvent, Boolean isQuestionPaperApplicability, Long portalId, String query) {
        return evaluationSequenceDetailDAO.findAllSeqDetailedByEvaluationPlanId(evaluationPlanId, status, rmAnonEvent, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, isAllEvent, isQuestionPaperApplicability, portalId, query);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public EvalSeqDetailFieldList findFieldsForResultScreenLogic(Long evalSeqDetailId, Long courseVariantId) {
        return evaluationSequenceDetailDAO.findFieldsForResultScreenLogic(evalSeqDetailId, courseVariantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndVariant(Long courseId, Long courseVariantId, Long programId, Long batchId, Long sectionId, Long evalSeqDetailId, String gradeStatus, DataListCriteria dataListCriteria) {
        return evaluationSequenceDetailDAO.findAllEvalSeqDetailByCourseAndVariant(courseId, courseVariantId, programId, batchId, sectionId, evalSeqDetailId, gradeStatus, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndCategory(Long courseId, Long externalCourseId, Long categoryId, String gradeStatus) {
        return evaluationSequenceDetailDAO.findAllEvalSeqDetailByCourseAndCategory(courseId, externalCourseId, categoryId, gradeStatus);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationSequenceDetail> findAllEvalSeqDetailByEvalSeqId(Long evalSeqId, Long noteqEventId) {
        return evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeqId(evalSeqId, noteqEventId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvalSeqDetailFieldList> findAllEquivalentEvalSeqDetailByCourseAndCategory(Long courseId, Long externalCourseId, Long categoryId, String gradeStatus, List<Long> detailSequenceToSkip, Long sequenceId) {
        return evaluationSequenceDetailDAO.findAllEquivalentEvalSeqDetailByCourseAndCategory(courseId, externalCourseId, categoryId, gradeStatus, detailSequenceToSkip, sequenceId);
    }

    /**
     * Builds the list of events a scheduling screen can pick from. Each event is labelled with a
     * date/batch/center selection type and a flag saying whether it is already held by an
     * evaluation group that is not complete. Plan events come from the detail DAO. Only when that
     * query returns nothing are the dynamic exam events loaded at the start used in their place.
     * evaluationGroupId is accepted but never used in the body.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<EvalSeqDetailWithchecksModel> findAllSeqDetailsByWithCheckes(Long evaluationPlanId, String status, Long evaluationGroupId, Long courseVariantId, Long sectionId, Long periodId, List<Long> sectionIds, List<Long> courseVariantIds) {
        // Dynamic exam events are loaded first for the given status and course-variant list and
        // turned into models. They are used only as the fallback when the plan query below returns
        // no rows.
        List<Map<String, Object>> examEventDetails = examEventDetailDAO.findAllEventByEvaluationPlanId(null, status, null, null, courseVariantIds, null, null, null, null, null, false, true);
        List<EvalSeqDetailWithchecksModel> eventList = new ArrayList<>();
        for (Map<String, Object> map : examEventDetails) {
            EvalSeqDetailWithchecksModel detailWithchecksModel = new EvalSeqDetailWithchecksModel();
            // Each mode is copied only when present, so a missing mode stays null and the event is
            // later skipped by the both-modes check.
            if (map.get("testAdministrationMode") != null) {
                detailWithchecksModel.setTestAdministrationMode(map.get("testAdministrationMode").toString());
            }
            if (map.get("modeOfAdministration") != null) {
                detailWithchecksModel.setModeOfAdministration(map.get("modeOfAdministration").toString());
            }
            // eventName and id are read without null checks, so every exam-event row is expected
            // to carry both; eventName fills the detail sequence number so fallback rows display
            // like plan events.
            detailWithchecksModel.setDetailSequenceNumber(map.get("eventName").toString());
            detailWithchecksModel.setId((Long) map.get("id"));
            eventList.add(detailWithchecksModel);

        }
        examEventDetails.clear();
        List<EvalSeqDetailWithchecksModel> returnList = new ArrayList<>();
        List<EvalSeqDetailWithchecksModel> detailWithchecksModels = evaluationSequenceDetailDAO.findAllSeqDetailsByWithCheckes(evaluationPlanId, status, courseVariantId, courseVariantIds);
        // The fallback events are appended to the list the DAO returned, so that list has to be
        // mutable for this step to work.
        if (detailWithchecksModels.isEmpty()) {
            detailWithchecksModels.addAll(eventList);
        }
        for (EvalSeqDetailWithchecksModel evalSeqDetailWithchecksModel : detailWithchecksModels) {
            String testAdministrationMode = evalSeqDetailWithchecksModel.getTestAdministrationMode();
            String modeOfAdministration = evalSeqDetailWithchecksModel.getModeOfAdministration();
            evalSeqDetailWithchecksModel.setCourseVariantId(evalSeqDetailWithchecksModel.getCourseVariantId());
            // An event gets a label and a group lookup only when both modes are set. The label
            // follows from the mode pair, compared ignoring case against each enum's toValue().
            // For example, SINGLE_OCCURRENCE with ONLINE gives ALL_VALUE_IS_SINGLE, and
            // BATCHES_N_SINGLE_CENTER with IN_PERSON_BATCHES gives
            // MULTIPULE_BATCHES_AND_DATES_BUT_SINGLE_CENTER. OTHERS with ONLINE gives
            // SINGLE_BATCH_BUT_MULTIPULE_CENTER. Any pair not tested stays unlabelled.
            if (testAdministrationMode != null && modeOfAdministration != null) {
                if ((testAdministrationMode.equalsIgnoreCase(TestAdministrationModeEnum.SINGLE_OCCURRENCE.toValue()) || testAdministrationMode.equalsIgnoreCase(TestAdministrationModeEnum.SINGLE_CENTER_N_SINGLE_ROOM.toValue())) && (modeOfAdministration.equalsIgnoreCase(ModeOFAdministrationEnum.ONLINE.toValue()) || modeOfAdministration.equalsIgnoreCase(ModeOFAdministrationEnum.IN_PERSON_SAME_TIME.toValue()))) {
                    evalSeqDetailWithchecksModel.setDateBatchCenterSelectionType("ALL_VALUE_IS_SINGLE");
                }
                if (testAdministrationMode.equalsIgnoreCase(TestAdministrationModeEnum.OTHERS.toValue()) && (modeOfAdministration.equalsIgnoreCase(ModeOFAdministrationEnum.ONLINE_STAGGERED.toValue()) || modeOfAdministration.equalsIgnoreCase(ModeOFAdministrationEnum.IN_PERSON_BATCHES.toValue()))) {
                    evalSeqDetailWithchecksModel.setDateBatchCenterSelectionType("ALL_VALUE_IS_MULTIPULE");
                }
                if (testAdministrationMode.equalsIgnoreCase(TestAdministrationModeEnum.BATCHES_N_SINGLE_CENTER.toValue()) && (modeOfAdministration.equalsIgnoreCase(ModeOFAdministrationEnum.ONLINE_STAGGERED.toValue()) || modeOfAdministration.equalsIgnoreCase(ModeOFAdministrationEnum.IN_PERSON_BATCHES.toValue()))) {
                    evalSeqDetailWithchecksModel.setDateBatchCenterSelectionType("MULTIPULE_BATCHES_AND_DATES_BUT_SINGLE_CENTER");
                }
                if (testAdministrationMode.equalsIgnoreCase(TestAdministrationModeEnum.OTHERS.toValue()) && (modeOfAdministration.equalsIgnoreCase(ModeOFAdministrationEnum.ONLINE.toValue()))) {
                    evalSeqDetailWithchecksModel.setDateBatchCenterSelectionType("SINGLE_BATCH_BUT_MULTIPULE_CENTER");
                }

                // The group lookup runs per event with the caller's course variant, section,
                // period and section list. A hit means the event is already tied to a group that
                // is not completed, so it is marked as mapped and the group's code becomes the
                // mapped group name.
                NameValueModel evalGroup = examinationResultDAO.findEvalGroupNotCompletedforEventCheck(evalSeqDetailWithchecksModel.getId(), null, courseVariantId, sectionId, periodId, sectionIds);
                if (evalGroup != null) {
                    evalSeqDetailWithchecksModel.setEventIsNotMapped(false);
                    evalSeqDetailWithchecksModel.setMappedEvaluationGroupName(evalGroup.getCode());
                } else {
                    evalSeqDetailWithchecksModel.setEventIsNotMapped(true);
                }
                // Only labelled events are returned. An event whose mode pair fits none of the
                // four cases is dropped, even though its group lookup has already run.
                if (evalSeqDetailWithchecksModel.getDateBatchCenterSelectionType() != null) {
                    returnList.add(evalSeqDetailWithchecksModel);
                }
            }
        }
        return returnList;
    }

    /**
     * Deletes the whole structure under an evaluation plan, but only if every event is still
     * pending. That covers scheduling data, results, groups, rules, events, methods, level rows
     * and type-course links. Returns true when the delete ran, and false when some event was not
     * pending or anything threw. Example: five events with five pending gives 5 − 5 = 0 and the
     * delete runs. Five with four pending gives 1, nothing is touched and false is returned. The
     * plan row itself is not deleted here.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean deleteEvalSeqDetailByEvalPlanId(Long evaluationPlanId) {
        // status does two jobs. Inside the results loop it records that at least one result
        // exists, which gates the attempt adjustment. At the end it is set again and becomes the
        // return value.
        Boolean status = false;
        List<Long> courseIds = new ArrayList<>();
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();
        List<Long> admissionIds = new ArrayList<>();
        try {

            // The total comes from the same query that feeds the scheduling screen, run with no
            // status filter. The pending list comes from the plan-id finder filtered by
            // EvaluationGroupStatusEnum.PENDING. The comparison only holds when both queries cover
            // the same set of events.
            int totalCount = evaluationSequenceDetailDAO.findAllSeqDetailsByWithCheckes(evaluationPlanId, null, null, null).size();
            List<Map> evaluationSequenceDetails = evaluationSequenceDetailDAO.findAllSeqDetailedByEvaluationPlanId(evaluationPlanId, EvaluationGroupStatusEnum.PENDING.toValue(), null, null, null, null, null, null, null, null);
            // delete only when every event of the plan is still pending
            if (totalCount - evaluationSequenceDetails.size() == 0) {
                // The ids of the pending events, which here are all the plan's events, key every
                // dependent lookup and delete that follows.
                List<Long> sequenceDetailIds = new ArrayList<>();
                for (Map evaluationSequenceDetail : evaluationSequenceDetails) {
                    sequenceDetailIds.add((Long) evaluationSequenceDetail.get("id"));
                }
                List<Long> evaluationGroupIds = new ArrayList<>();
                // Group sequences link events to evaluation groups. Their group ids are gathered
                // now so the groups can be removed after these links are deleted.
                List<EvaluationGroupSequence> evaluationGroupSequences = evaluationGroupSequenceService.findAllevalGroupSequencesByDetailSequences(sequenceDetailIds);
                for (EvaluationGroupSequence evaluationGroupSequence : evaluationGroupSequences) {
                    evaluationGroupIds.add(evaluationGroupSequence.getEvaluationGroup().getId());
                }
                // Scheduling rows hang off evaluation groups, so this whole block runs only when
                // at least one event belongs to a group.
                if (evaluationGroupSequences != null && !evaluationGroupSequences.isEmpty()) {
                    List<GroupDateBatchCenter> groupDateBatchCenters = groupDateBatchCenterService.findAllGroupDateBatchCenterByFilters(null, null, null, null, null, null, null, evaluationGroupIds, sequenceDetailIds, null, null);
                    // Within each date/batch/center row, children go before parents. Invigilator
                    // allocations, found through the supervisor ids, are deleted before the
                    // supervisors. Student allocations, found through the time-slot ids, go before
                    // the room allocations and the time slots. Reversing either pair would delete
                    // rows that others still reference.
                    for (GroupDateBatchCenter groupDateBatchCenter : groupDateBatchCenters) {
                        List<ExamTimeSlot> examTimeSlots = examTimeSlotService.findAllExamTimeSlot(groupDateBatchCenter.getId());
                        List<Long> examTimeSlotIds = new ArrayList<>();
                        for (ExamTimeSlot examTimeSlot : examTimeSlots) {
                            examTimeSlotIds.add(examTimeSlot.getId());
                        }
                        List<SupervisorAllocation> supervisorAllocations = supervisorAllocationService.findAllSupervisors(groupDateBatchCenter.getId(), null, null);
                        List<Long> supervisorAllocationIds = new ArrayList<>();
                        for (SupervisorAllocation supervisorAllocation : supervisorAllocations) {
                            supervisorAllocationIds.add(supervisorAllocation.getId());
                        }
                        List<ExamRoomInvigilatorAllocation> examRoomInvigilatorAllocations = examRoomInvigilatorAllocationDAO.findAllExamRoomInvigilator(supervisorAllocationIds);
                        examRoomInvigilatorAllocationDAO.deleteAllInstance(examRoomInvigilatorAllocations);
                        supervisorAllocationService.deleteAllInstance(supervisorAllocations);
                        List<ExamRoomStudentAllocation> examRoomStudentAllocations = examRoomStudentAllocationDAO.findAllStudentAllocationByExamTimeSlot(examTimeSlotIds);
                        examRoomStudentAllocationDAO.deleteAllInstance(examRoomStudentAllocations);
                        List<ExamRoomAllocation> examRoomAllocations = examRoomAllocationService.findAllExamRoomAllocation(groupDateBatchCenter.getId());
                        examRoomAllocationService.deleteAllInstance(examRoomAllocations);
                        examTimeSlotService.deleteAllInstance(examTimeSlots);
                    }
                    // With every child gone, the date/batch/center rows are removed. Then the
                    // examiner, center, schedule-date, batch and seat-type rows keyed directly by
                    // the event ids are deleted.
                    groupDateBatchCenterService.deleteAllInstance(groupDateBatchCenters);
                    List<ExaminerAllocation> examinerAllocations = examinerAllocationDAO.findAllExaminerBySeqDetailIds(sequenceDetailIds);
                    examinerAllocationDAO.deleteAllInstance(examinerAllocations);
                    List<EvaluationGroupCenter> evaluationGroupCenters = evaluationGroupCenterDAO.findAllEvalGroupCenterBydetailSeqIds(sequenceDetailIds);
                    evaluationGroupCenterDAO.deleteAllInstance(evaluationGroupCenters);
                    List<EvaluationGroupScheduleDate> evaluationGroupScheduleDates = evaluationGroupScheduleDateDAO.findAllEvalGroupScheduleDateBydetailSeqIds(sequenceDetailIds);
                    evaluationGroupScheduleDateDAO.deleteAllInstance(evaluationGroupScheduleDates);
                    List<GroupScheduleBatch> groupScheduleBatchs = groupScheduleBatchDAO.findAllGroupScheduleBatchBydetailSeqIds(sequenceDetailIds);
                    groupScheduleBatchDAO.deleteAllInstance(groupScheduleBatchs);
                    List<GroupBatchSeatType> groupBatchSeatTypes = groupBatchSeatTypeDAO.findAllGroupBatchSeatTypeBydetailSeqIds(sequenceDetailIds);
                    groupBatchSeatTypeDAO.deleteAllInstance(groupBatchSeatTypes);
                }
                // Results are loaded as entities so that each student's admission, course,
                // variant, period and section ids can be read before the rows are deleted. The
                // same id may be added many times.
                List<ExaminationResult> examinationResults = examinationResultDAO.findAllApplicationDetailsForUpdate(null, sequenceDetailIds, null, null, null, false, null, null, null, null, null);
                for (ExaminationResult examinationResult : examinationResults) {
                    admissionIds.add(examinationResult.getAdmission().getId());
                    courseIds.add(examinationResult.getCourseVariant().getCourse().getId());
                    courseVariantIds.add(examinationResult.getCourseVariant().getId());
                    periodIds.add(examinationResult.getPeriod().getId());
                    sectionIds.add(examinationResult.getSection().getId());
                    status = true;
                }
                // Attempt counts change only when results were found and the detention lookup for
                // the collected ids returns an empty, non-null list. Each count above zero then
                // drops by one: 3 becomes 2, 0 stays 0, and null is left alone.
                if (status) {
                    List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(new ArrayList<>(admissionIds), courseVariantIds, periodIds, sectionIds, sequenceDetailIds);
                    if (examDetentionModels != null && examDetentionModels.isEmpty()) {
                        List<NameValueModel> studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIds), courseIds);
                        for (NameValueModel studentCourseEnrollment : studentCourseEnrollments) {
                            if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData().byteValue() != 0) {
                                studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData().byteValue() - 1));
                            }
                        }
                        studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
                    }
                }
                // Owners are deleted after the rows that point at them. Results go before the
                // group sequences, group sequences before their groups, rules and events before
                // their methods, level twos before level ones, and type-course rows last.
                examinationResultDAO.deleteAllInstance(examinationResults);
                evaluationGroupSequenceService.deleteAllInstance(evaluationGroupSequences);
                evaluationGroupDAO.deleteAll(evaluationGroupIds);
                List<EvaluationRule> evaluationRules = evaluationRuleDAO.findAllRuleByEvaluationPlanId(evaluationPlanId);
                evaluationRuleDAO.deleteAllInstance(evaluationRules);
                evaluationSequenceDetailDAO.deleteAll(sequenceDetailIds);
                List<EvaluationSequence> evaluationSequences = evaluationSequenceDAO.findEvaluationSequenceByEvalPlan(evaluationPlanId);
                evaluationSequenceDAO.deleteAllInstance(evaluationSequences);
                // Level-two rows are looked up by level-one id, so they are gathered while the
                // level ones still exist and deleted before them.
                List<EvaluationPlanLevelOne> evaluationPlanLevelOnes = evaluationPlanLevelOneDAO.findEvalPlanLevelOneByEvalPlanId(evaluationPlanId);
                List<EvaluationPlanLevelTwo> evaluationPlanLevelTwos = new ArrayList<>();
                for (EvaluationPlanLevelOne evaluationPlanLevelOne : evaluationPlanLevelOnes) {
                    evaluationPlanLevelTwos.addAll(evaluationPlanLevelTwoDAO.findEvaluationPlanLevelTwo(evaluationPlanLevelOne.getId()));
                }
                evaluationPlanLevelTwoDAO.deleteAllInstance(evaluationPlanLevelTwos);
                evaluationPlanLevelOneDAO.deleteAllInstance(evaluationPlanLevelOnes);
                List<EvaluationTypeCourse> evaluationTypeCourses = evaluationTypeCourseDAO.findAllEvaluationTypeCourseByEvaluationPlanId(evaluationPlanId);
                evaluationTypeCourseDAO.deleteAllInstance(evaluationTypeCourses);
                status = true;
            }
        } catch (Exception e) {
            // Any exception is printed and reported as false rather than rethrown; the transaction
            // is marked for rollback so no partial delete is kept.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            status = false;
            e.printStackTrace();
        }
        return status;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public boolean checkUniqueness(String detailSequenceNumber, Long evalSeqDetailId) {
        return evaluationSequenceDetailDAO.checkUniqueness(detailSequenceNumber, evalSeqDetailId);
    }

    /**
     * Returns labelled level entries for the given plans and course variants. Each DAO row is
     * copied into a new model holding only levelId, courseVariantId and a composed label, so code
     * and any other field are not carried over. The label is value, " - ", code and, when a
     * variant name exists, "/" plus that name. For example, "Mid Term - MTH101/Evening", or "Mid
     * Term - MTH101" without a variant.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByEvaluationPlans(List<Long> evaluationPlanIds, List<Long> courseVariantIds, Boolean isGroupBy, List<String> evalLevelIds) {
        List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
        List<CourseDetailAndDetailSeqIdModel> levelOnes = evaluationSequenceDetailDAO.findEvaluationSequenceDetailByEvaluationPlans(evaluationPlanIds, courseVariantIds, isGroupBy, evalLevelIds);
        for (CourseDetailAndDetailSeqIdModel nameValueModel : levelOnes) {
            CourseDetailAndDetailSeqIdModel newModel = new CourseDetailAndDetailSeqIdModel();
            newModel.setLevelId(nameValueModel.getLevelId());
            if (nameValueModel.getCourseVariantName() != null) {
                newModel.setValue(nameValueModel.getValue() + " - " + nameValueModel.getCode() + "/" + nameValueModel.getCourseVariantName());
            } else {
                newModel.setValue(nameValueModel.getValue() + " - " + nameValueModel.getCode());
            }
            newModel.setCourseVariantId(nameValueModel.getCourseVariantId());
            returnList.add(newModel);
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllCourseVariantStudent(Long evalSeqId) {
        return evaluationSequenceDetailDAO.findAllCourseVariantStudent(evalSeqId);
    }


    /**
     * Saves a new event and links it to its type courses or type programs. If the event is
     * equivalent to another, the owning method, its level two, level one and plan are first set
     * back to STAUS_PENDING. calculationDone is also cleared on every event already under that
     * method.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(EvaluationSequenceDetail evaluationSequenceDetail) {
        // An equivalent event sets the whole plan hierarchy back to pending
        if (evaluationSequenceDetail.getEvalDetailSeqEquivalent() != null) {
            // The method is reloaded by id, so the incoming event only needs its sequence id set.
            // The walk up to the plan then follows loaded associations, each of which must be
            // present.
            EvaluationSequence evaluationSequence = evaluationSequenceDAO.findById(evaluationSequenceDetail.getEvaluationSequence().getId());
            evaluationSequence.setEvalSequenceStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
            evaluationSequenceDAO.update(evaluationSequence);

            Set<EvaluationSequenceDetail> events = evaluationSequence.getEvaluationSequenceDetails();
            if (events != null) {
                for (EvaluationSequenceDetail event : events) {
                    event.setCalculationDone(false);
                    evaluationSequenceDetailDAO.update(event);
                }
            }

            EvaluationPlanLevelTwo evaluationPlanLevelTwo = evaluationSequence.getEvaluationPlanLevelTwo();
            evaluationPlanLevelTwo.setEvaluationPlan2LevelStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
            evaluationPlanLevelTwoDAO.update(evaluationPlanLevelTwo);

            EvaluationPlanLevelOne evaluationPlanLevelOne = evaluationPlanLevelTwo.getEvaluationPlanLevelOne();
            evaluationPlanLevelOne.setEvalPlanLevelOneStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
            evaluationPlanLevelOneDAO.update(evaluationPlanLevelOne);

            EvaluationPlan evaluationPlan = evaluationPlanLevelOne.getEvaluationPlan();
            evaluationPlan.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
            evaluationPlanDAO.update(evaluationPlan);
        }

        // Mappings are created only after the save, because the type-course and type-program
        // lookups are keyed by the new event's id.
        Long eventId = evaluationSequenceDetailDAO.create(evaluationSequenceDetail);

        // Type courses take precedence, and program mappings are tried only when no type course is
        // found. If neither exists, the event is saved with no mapping rows.
        List<Long> typeCourseIds = evaluationTypeCourseDAO.findAllTypeCourseIdByEventId(eventId);
        if (!typeCourseIds.isEmpty()) {
            createCourseVariantEventMappingForAcademics(evaluationSequenceDetail, typeCourseIds);
        } else {
            createCoruseVariantEventMappingForOthers(evaluationSequenceDetail, eventId);
        }
        return eventId;
    }

    /**
     * Creates one mapping per type program found for the event. Unlike the course branch, it sets
     * no event status on these rows. The program is a new object with only its id set, which is
     * all the mapping needs for the link.
     */
    private void createCoruseVariantEventMappingForOthers(EvaluationSequenceDetail evaluationSequenceDetail, Long eventId) {
        List<Long> typeProgramIds = evaluationTypeProgramDAO.findAllTypeProgramIdByEventId(eventId);
        if (!typeProgramIds.isEmpty()) {
            for (Long typeProgramId : typeProgramIds) {
                CourseVariantEventMapping courseVariantEventMapping = new CourseVariantEventMapping();
                courseVariantEventMapping.setEvaluationSequenceDetail(evaluationSequenceDetail);
                EvaluationTypeProgram evaluationTypeProgram = new EvaluationTypeProgram();
                evaluationTypeProgram.setId(typeProgramId);
                courseVariantEventMapping.setEvaluationTypeProgram(evaluationTypeProgram);
                courseVariantEventMappingDAO.create(courseVariantEventMapping);
            }
        }
    }

    /**
     * Creates one mapping per type course, each referring to the course by a new object with only
     * its id. An assignment or dynamic event starts as CONDUCTED, and every other event starts as
     * STAUS_PENDING. Boolean.TRUE.equals treats null as false, so an event with both flags null
     * gets pending.
     */
    private void createCourseVariantEventMappingForAcademics(EvaluationSequenceDetail evaluationSequenceDetail, List<Long> typeCourseIds) {
        for (Long typeCourseId : typeCourseIds) {
            CourseVariantEventMapping courseVariantEventMapping = new CourseVariantEventMapping();
            courseVariantEventMapping.setEvaluationSequenceDetail(evaluationSequenceDetail);
            EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
            evaluationTypeCourse.setId(typeCourseId);
            courseVariantEventMapping.setEvaluationTypeCourse(evaluationTypeCourse);
            if (Boolean.TRUE.equals(evaluationSequenceDetail.getIsAssignmentEvaluation()) || Boolean.TRUE.equals(evaluationSequenceDetail.getWhetherDynamicEvent())) {
                courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.CONDUCTED.getCodeValue());
            } else {
                courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
            }
            courseVariantEventMappingDAO.create(courseVariantEventMapping);
        }
    }

    /**
     * Marks every result returned for the event (the query is called with false) as approved, with
     * the current user as approver. The approver is a new User holding only that user's id.
     * Returns the event id it was given, even when no result existed.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long updateEvalSeqDetailStatus(NameValueModel nameValueModel) {
        List<ExaminationResult> examResults = examinationResultDAO.findExaminationResultByEvalSeqDetailId(nameValueModel.getId(), false);
        WSUser wsuser = academiaHelper.getUserFromTheSecurityContext();
        User user = new User();
        user.setId(wsuser.getId());
        for (ExaminationResult examResult : examResults) {
            examResult.setWhetherResultApproved(true);
            examResult.setResultApprover(user);
        }
        examinationResultDAO.updateAll(examResults);
        return nameValueModel.getId();
    }

    /**
     * Lists a method's events for a level picker. Each row is copied into a new model carrying
     * levelId, value and courseVariantId, with code set to EVALUATION_EVENT so the caller can tell
     * these entries are events.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<CourseDetailAndDetailSeqIdModel> findEventByMethodId(Long methodId) {
        List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
        List<CourseDetailAndDetailSeqIdModel> events = evaluationSequenceDetailDAO.findEventByMethodId(methodId);
        for (CourseDetailAndDetailSeqIdModel nameValueModel : events) {
            CourseDetailAndDetailSeqIdModel newModel = new CourseDetailAndDetailSeqIdModel();
            newModel.setLevelId(nameValueModel.getLevelId());
            newModel.setValue(nameValueModel.getValue());
            newModel.setCode(EvaluationLevelEnum.EVALUATION_EVENT.getCodeValue());
            newModel.setCourseVariantId(nameValueModel.getCourseVariantId());
            returnList.add(newModel);
        }
        return returnList;
    }

    /**
     * Looks up the plan from the level-one id first, because the event query needs the plan's
     * requiredAllEventForAtkt flag. A plan must be found here. Rows are then copied into
     * EVALUATION_EVENT models like the other level pickers.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByLevelOneId(Long evalPlanIds) {
        List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
        EvaluationPlan ep = evaluationSequenceDetailDAO.findEvaluationPlanDetailByLevelOneId(evalPlanIds);
        List<CourseDetailAndDetailSeqIdModel> levelOnes = evaluationSequenceDetailDAO.findEvaluationSequenceDetailByLevelOneId(evalPlanIds, ep.getRequiredAllEventForAtkt());
        for (CourseDetailAndDetailSeqIdModel nameValueModel : levelOnes) {
            CourseDetailAndDetailSeqIdModel newModel = new CourseDetailAndDetailSeqIdModel();
            newModel.setLevelId(nameValueModel.getLevelId());
            newModel.setValue(nameValueModel.getValue());
            newModel.setCode(EvaluationLevelEnum.EVALUATION_EVENT.getCodeValue());
            newModel.setCourseVariantId(nameValueModel.getCourseVariantId());

            returnList.add(newModel);
        }
        return returnList;
    }

    /**
     * Same as the level-one variant but starts from a level-two id. When no plan is found, the
     * empty list is returned without querying any events.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByLevelTwoId(Long evalPlanIds) {
        List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
        EvaluationPlan ep = evaluationSequenceDetailDAO.findEvaluationPlanDetailByLevelTwoId(evalPlanIds);
        if (ep != null) {
            List<CourseDetailAndDetailSeqIdModel> levelOnes = evaluationSequenceDetailDAO.findEvaluationSequenceDetailByLevelTwoId(evalPlanIds, ep.getRequiredAllEventForAtkt());
            for (CourseDetailAndDetailSeqIdModel nameValueModel : levelOnes) {
                CourseDetailAndDetailSeqIdModel newModel = new CourseDetailAndDetailSeqIdModel();
                newModel.setLevelId(nameValueModel.getLevelId());
                newModel.setValue(nameValueModel.getValue());
                newModel.setCode(EvaluationLevelEnum.EVALUATION_EVENT.getCodeValue());
                newModel.setCourseVariantId(nameValueModel.getCourseVariantId());
                returnList.add(newModel);
            }
            return returnList;
        }
        return returnList;
    }

    /**
     * Method-level variant of the picker. It needs no plan flag and copies rows straight into
     * EVALUATION_EVENT models.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailBySeqId(Long levelId) {
        List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
        List<CourseDetailAndDetailSeqIdModel> levelOnes = evaluationSequenceDetailDAO.findEvaluationSequenceDetailBySeqId(levelId);
        for (CourseDetailAndDetailSeqIdModel nameValueModel : levelOnes) {
            CourseDetailAndDetailSeqIdModel newModel = new CourseDetailAndDetailSeqIdModel();
            newModel.setLevelId(nameValueModel.getLevelId());
            newModel.setValue(nameValueModel.getValue());
            newModel.setCode(EvaluationLevelEnum.EVALUATION_EVENT.getCodeValue());
            newModel.setCourseVariantId(nameValueModel.getCourseVariantId());
            returnList.add(newModel);
        }
        return returnList;
    }

    /**
     * Finds the mark entry status of the mapped events of an evaluation plan.
     *
     * @return list of {@link EvaluationPlanStatusModel}, filtered by markEntryStatus when it is given
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPlanStatusModel> findAllEvaluationPlanStatus(DataListCriteria dataListCriteria, Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long evaluationSequenceDetailId, Long courseVariantId, String markEntryStatus, Long facultyId, Long externalCourseId, Long categoryId, Long programId, Long batchId, Long periodId, Long sectionId, Long portal, Long academicTermId, Boolean isAcademicScheme, Long courseId, Boolean isDynamic, Long portalId) {

        // ids holds the model ids already added to returnList. Because of it, the first status
        // decided for an id is the one returned.
        List<EvaluationPlanStatusModel> returnList = new ArrayList<>();
        Set<Long> ids = new HashSet<>();
        // Mapped events come from the course variant event mappings, filtered by every supplied
        // level, scope and flag.
        List<EvaluationPlanStatusModel> evaluationPlanStatusModels = courseVariantEventMappingDAO.findSeqDetailByEvalPlanIdAndStatus(null, evaluationPlanId, courseVariantId, programId, batchId, periodId, sectionId, academicTermId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationSequenceDetailId, isAcademicScheme, courseId, isDynamic, portalId);
        Set<Long> allEventId = new HashSet<>();
        Set<Long> courseVariantIds = new HashSet<>();
        // The variant set sent to the result queries is the caller's single variant when one is
        // given. Otherwise it is the variants of all mapped rows.
        for (EvaluationPlanStatusModel evaluationPlanStatusModel : evaluationPlanStatusModels) {
            allEventId.add(evaluationPlanStatusModel.getEventId());
            if (courseVariantId != null) {
                courseVariantIds.add(courseVariantId);
            } else {
                courseVariantIds.add(evaluationPlanStatusModel.getCourseVariantId());
            }
        }
        // Lists the plan's events that have ATKT-mapped students. Equivalent events are shown only
        // when they appear in this list.
        List<Long> atktEventIds = examinationResultService.findAllATKTMappedStudentEventByCVAndPlan(evaluationPlanId, courseVariantId);
        // Both maps are keyed by "<scope>_<eventId>". The scope is the course variant id for
        // ACADEMICS plans and the section id for OTHER plans. Only key membership is used, never
        // the values.
        Map<Object, Object> courseVariantEventId = examinationResultDAO.findAllResultByEventMarkEntryNotDone(allEventId, courseVariantIds, programId, batchId, periodId, sectionId);
        Map<Object, Object> courseVariantEventIdMappedOrNot = null;

        courseVariantEventIdMappedOrNot = examinationResultDAO.findAllResultByEventMarkEntryWetherStudentMappedOrNot(allEventId, courseVariantIds, programId, batchId, periodId, sectionId);


        for (EvaluationPlanStatusModel evaluationPlanStatusModel : evaluationPlanStatusModels) {
            {
                // A row is shown only when its key is in the mapped map. Its status is then chosen
                // in order: an event status of PENDING gives a single space, a key in the not-done
                // map gives PENDING, and anything else gives COMPLETED. Example: an ACADEMICS row
                // with variant 12, event 40 and status CONDUCTED, where the mapped map holds
                // "12_40" and the not-done map does not, becomes COMPLETED.
                if (courseVariantEventIdMappedOrNot != null && "ACADEMICS".equalsIgnoreCase(evaluationPlanStatusModel.getEvalPlanType()) && courseVariantEventIdMappedOrNot.containsKey(evaluationPlanStatusModel.getCourseVariantId() + "_" + evaluationPlanStatusModel.getEventId())) {
                    // An equivalent event goes through the same three-way choice, but only when
                    // its id is among the ATKT event ids; otherwise it is left out entirely.
                    if (Boolean.TRUE.equals(evaluationPlanStatusModel.getWhetherDetailSeqEquivalent())) {
                        if (atktEventIds != null && !atktEventIds.isEmpty() && atktEventIds.contains(evaluationPlanStatusModel.getEventId())) {
                            if (evaluationPlanStatusModel.getEventStatus().equalsIgnoreCase(PendingCompletedStatusEnum.PENDING.getCodeValue())) {
                                setMarkEntryStatusEMPTY(evaluationPlanStatusModel);
                                updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                            } else if (courseVariantEventId != null && courseVariantEventId.containsKey(evaluationPlanStatusModel.getCourseVariantId() + "_" + evaluationPlanStatusModel.getEventId())) {
                                setMarkEntryStatusPENDING(evaluationPlanStatusModel);
                                updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                            } else {
                                setMarkEntryStatusCOMPLETED(evaluationPlanStatusModel);
                                updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                            }
                        }
                    } else if (PendingCompletedStatusEnum.PENDING.getCodeValue().equalsIgnoreCase(evaluationPlanStatusModel.getEventStatus())) {
                        setMarkEntryStatusEMPTY(evaluationPlanStatusModel);
                        updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                    } else if (courseVariantEventId != null && courseVariantEventId.containsKey(evaluationPlanStatusModel.getCourseVariantId() + "_" + evaluationPlanStatusModel.getEventId())) {
                        setMarkEntryStatusPENDING(evaluationPlanStatusModel);
                        updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                    } else {
                        setMarkEntryStatusCOMPLETED(evaluationPlanStatusModel);
                        updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                    }
                } else if (courseVariantEventIdMappedOrNot != null && "OTHER".equalsIgnoreCase(evaluationPlanStatusModel.getEvalPlanType()) && courseVariantEventIdMappedOrNot.containsKey(evaluationPlanStatusModel.getSectionId() + "_" + evaluationPlanStatusModel.getEventId())) {
                    if (Boolean.TRUE.equals(evaluationPlanStatusModel.getWhetherDetailSeqEquivalent())) {
                        if (atktEventIds != null && !atktEventIds.isEmpty() && atktEventIds.contains(evaluationPlanStatusModel.getEventId())) {
                            if (evaluationPlanStatusModel.getEventStatus().equalsIgnoreCase(PendingCompletedStatusEnum.PENDING.getCodeValue())) {
                                setMarkEntryStatusEMPTY(evaluationPlanStatusModel);
                                updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                            } else if (courseVariantEventId != null && courseVariantEventId.containsKey(evaluationPlanStatusModel.getSectionId() + "_" + evaluationPlanStatusModel.getEventId())) {
                                setMarkEntryStatusPENDING(evaluationPlanStatusModel);
                                updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                            } else {
                                setMarkEntryStatusCOMPLETED(evaluationPlanStatusModel);
                                updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                            }
                        }
                    } else if (PendingCompletedStatusEnum.PENDING.getCodeValue().equalsIgnoreCase(evaluationPlanStatusModel.getEventStatus())) {
                        setMarkEntryStatusEMPTY(evaluationPlanStatusModel);
                        updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                    } else if (courseVariantEventId.containsKey(evaluationPlanStatusModel.getSectionId() + "_" + evaluationPlanStatusModel.getEventId())) {
                        setMarkEntryStatusPENDING(evaluationPlanStatusModel);
                        updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                    } else {
                        setMarkEntryStatusCOMPLETED(evaluationPlanStatusModel);
                        updateModelInReturnList(returnList, ids, evaluationPlanStatusModel);
                    }
                }
            }
        }
        // A non-blank filter keeps the rows whose status equals it, ignoring case. Rows with the
        // single-space status can never match a non-blank filter, so they appear only when no
        // filter is given.
        if (StringUtils.isNotBlank(markEntryStatus)) {
            return returnList.stream().filter(a -> a.getMarkEntryStatus().equalsIgnoreCase(markEntryStatus)).collect(Collectors.toList());
        } else {
            return returnList;
        }
    }

    /**
     * A single space rather than null, so the later filter's equalsIgnoreCase call always has a
     * status to work on while the screen shows nothing.
     */
    private void setMarkEntryStatusEMPTY(EvaluationPlanStatusModel evaluationPlanStatusModel) {
        evaluationPlanStatusModel.setMarkEntryStatus(" ");
    }

    private void setMarkEntryStatusCOMPLETED(EvaluationPlanStatusModel evaluationPlanStatusModel) {
        evaluationPlanStatusModel.setMarkEntryStatus(PendingCompletedStatusEnum.COMPLETED.getCodeValue());
    }

    private void setMarkEntryStatusPENDING(EvaluationPlanStatusModel evaluationPlanStatusModel) {
        evaluationPlanStatusModel.setMarkEntryStatus(PendingCompletedStatusEnum.PENDING.getCodeValue());
    }

    /**
     * Adds the model only if its id has not been seen. Later models with the same id are dropped
     * even if their status differs, so ids must be the set paired with this returnList.
     */
    private void updateModelInReturnList(List<EvaluationPlanStatusModel> returnList, Set<Long> ids, EvaluationPlanStatusModel evaluationPlanStatusModel) {
        if (!ids.contains(evaluationPlanStatusModel.getId())) {
            ids.add(evaluationPlanStatusModel.getId());
            returnList.add(evaluationPlanStatusModel);
        }
    }

    /**
     * Sets the given status on every listed event and returns true. It returns false with no
     * change for a null or empty id list or status. On any exception it marks the shared
     * transaction rollback-only and returns false, so earlier updates are undone and the caller
     * gets false instead of an exception.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean findByEvaluationPlanIdAndCloseStatus(List<Long> eventIds, String status) {
        try {
            if (eventIds != null && !eventIds.isEmpty()) {
                if (status != null && !status.equalsIgnoreCase("") && !status.isEmpty()) {
                    for (EvaluationSequenceDetail sequences : evaluationSequenceDetailDAO.findAll(eventIds)) {
                        sequences.setStatus(status);
                        evaluationSequenceDetailDAO.update(sequences);
                    }
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
            return false;
        }

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationSequenceDetail> findSeqDetailByEvalPlanIds(List<Long> evaluationPlans, Boolean removeCompletedRule) {
        return evaluationSequenceDetailDAO.findSeqDetailByEvalPlanIds(evaluationPlans, removeCompletedRule, null, null);
    }

    /**
     * Reopens events for mark entry, working from their existing results. Each result gets
     * calculationDone cleared, its course rank cleared and lastUpdate set to now. Draft grade
     * distributions return to DRAFT, the events become CONDUCTED awaiting calculation, and their
     * method, level two, level one and plan go to PENDING. Events with no result are not reached.
     * The method always returns true.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean findByEventIdAndReopenForMarkentry(List<Long> eventIds) {
        List<ExaminationResult> result = examinationResultDAO.findResultsBasedOnStudentAndEvent(eventIds, null, null, null);

        // HashSets collect each event and ancestor once, however many results share it, so each is
        // updated a single time below. Duplicates are judged by the entities' equals and hashCode.
        Set<EvaluationSequenceDetail> events = new HashSet<>();
        Set<EvaluationSequence> methods = new HashSet<>();
        Set<EvaluationPlanLevelTwo> levelTwos = new HashSet<>();
        Set<EvaluationPlanLevelOne> levelOnes = new HashSet<>();
        Set<EvaluationPlan> plans = new HashSet<>();
        List<Long> allEvents = new ArrayList<>();

        for (ExaminationResult examinationResult : result) {
            if (examinationResult.getEvaluationSequenceDetail() != null) {
                events.add(examinationResult.getEvaluationSequenceDetail());
            }
            if (examinationResult.getEvaluationSequenceDetail().getEvaluationSequence() != null) {
                methods.add(examinationResult.getEvaluationSequenceDetail().getEvaluationSequence());
            }
            if (examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo() != null) {
                levelTwos.add(examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo());
            }
            if (examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne() != null) {
                levelOnes.add(examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne());
            }
            if (examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan() != null) {
                plans.add(examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan());
            }

            examinationResult.setCalculationDone(false);
            examinationResult.setCourseRank(null);

            examinationResult.setLastUpdate(new Date());
            examinationResultDAO.update(examinationResult);
            // The event id is added once per result, so allEvents usually holds repeats. All of
            // them are handed to the draft distribution lookup.
            allEvents.add(examinationResult.getEvaluationSequenceDetail().getId());

        }

        List<DraftGradeDistribution> distributions = draftGradeDistributionDAO.findByEventIds(allEvents);
        for (DraftGradeDistribution draftGradeDistribution : distributions) {
            // Dozer maps each loaded distribution into a new instance. That copy is the one given
            // DRAFT status and passed to update.
            DraftGradeDistribution distribution = mapper.map(draftGradeDistribution, DraftGradeDistribution.class);
            distribution.setDistributionStatus(ExamGradeStatus.DRAFT.toValue());
            draftGradeDistributionDAO.update(distribution);
        }

        for (EvaluationSequenceDetail event : events) {
            event.setStatus(EvaluationDetailedSequenceStatus.CONDUCTED.toValue());
            event.setCalculationDone(false);
            evaluationSequenceDetailDAO.update(event);
        }
        for (EvaluationSequence method : methods) {
            method.setEvalSequenceStatus(EvaluationDetailedSequenceStatus.PENDING.toValue());
            evaluationSequenceDAO.update(method);
        }
        for (EvaluationPlanLevelTwo level2 : levelTwos) {
            level2.setEvaluationPlan2LevelStatus(EvaluationDetailedSequenceStatus.PENDING.toValue());
            evaluationPlanLevelTwoDAO.update(level2);
        }
        for (EvaluationPlanLevelOne level1 : levelOnes) {
            level1.setEvalPlanLevelOneStatus(EvaluationDetailedSequenceStatus.PENDING.toValue());
            evaluationPlanLevelOneDAO.update(level1);
        }
        for (EvaluationPlan plan : plans) {
            plan.setStatus(EvaluationDetailedSequenceStatus.PENDING.toValue());
            evaluationPlanDAO.update(plan);
        }


        return true;
    }

    /**
     * Builds the detention picker from two sources: sub types first, tagged EVALUATION_SUB_TYPE,
     * then methods, tagged EVALUATION_METHOD. The DAO's models are tagged in place rather than
     * copied. eventId is accepted but never used in the body.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseDetailAndDetailSeqIdModel> findAllForDetentionList(Long levelOneId, Long levelTwoId, Long methodId, Long eventId) {
        List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
        List<CourseDetailAndDetailSeqIdModel> subTypeList = evaluationPlanLevelTwoDAO.findAllForDetentionList(levelOneId, levelTwoId);
        for (CourseDetailAndDetailSeqIdModel nameValueModel : subTypeList) {
            nameValueModel.setCode(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue());
            returnList.add(nameValueModel);
        }

        List<CourseDetailAndDetailSeqIdModel> methodList = evaluationSequenceDAO.findAllForDetentionList(levelTwoId, methodId);

        for (CourseDetailAndDetailSeqIdModel nameValueModel : methodList) {
            nameValueModel.setCode(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue());
            returnList.add(nameValueModel);
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public EvaluationSequenceDetail findPlanDetailsByEventId(Long eventId) {
        return evaluationSequenceDetailDAO.findPlanDetailsByEventId(eventId);
    }

    /**
     * Deletes one event together with its rules, results and course variant mappings, then lowers
     * attempt counts where the detention check allows it. Any exception along the way is replaced
     * by AcademiaApplicationException with "Dependency exists, can not be deleted." and
     * VALIDATION_EXCEPTION. Callers therefore see that same validation error whatever the cause.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteHierarchy(Long eventId) {
        List<Long> courseIds = new ArrayList<>();
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();
        List<Long> admissionIds = new ArrayList<>();
        Set<Long> eventIds = new HashSet<>();
        Boolean status = false;
        eventIds.add(eventId);
        try {
            evaluationRuleDAO.deleteEvaluationRuleFromEvent(eventIds);
            // Result identifiers are read through a projection before deleteExamResultFromEvents
            // runs, because afterwards the rows are gone.
            List<ExamResultDeletionModel> examinationResults = examinationResultDAO.findExaminationResultByEvalSeqDetailIds(eventIds);
            for (ExamResultDeletionModel examinationResult : examinationResults) {
                admissionIds.add(examinationResult.getAdmissionId());
                courseIds.add(examinationResult.getCourseId());
                courseVariantIds.add(examinationResult.getCourseVariantId());
                periodIds.add(examinationResult.getPeriodId());
                sectionIds.add(examinationResult.getSectionId());
                status = true;
            }
            examinationResultDAO.deleteExamResultFromEvents(eventIds);
            // If no variants, then this block is skipped entirely.
            if (status && courseVariantIds != null && !courseVariantIds.isEmpty()) {
                // The detention lookup runs after this event's results are deleted and receives
                // the event id. Only an empty, non-null answer leads to the decrement. It lowers
                // each non-zero count by one (2 becomes 1) and leaves zero or null alone.
                List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(admissionIds, courseVariantIds, periodIds, sectionIds, new ArrayList<>(eventIds));
                if (examDetentionModels != null && examDetentionModels.isEmpty()) {
                    List<NameValueModel> studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(admissionIds, courseIds);
                    for (NameValueModel studentCourseEnrollment : studentCourseEnrollments) {
                        if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData().byteValue() != (byte) 0) {
                            studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData().byteValue() - 1));
                        }
                    }
                    studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
                }
            }
            // Mappings are removed before the event row they reference, which is deleted last.
            courseVariantEventMappingDAO.deleteEvents(new ArrayList<>(eventIds), null);
            evaluationSequenceDetailDAO.deleteEvaluationSequenceDetailCriteria(eventIds);
        } catch (Exception e) {
            throw new AcademiaApplicationException("Dependency exists, can not be deleted.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationSequenceDetail> findAllEquiEventById(Long equiEventId) {
        return evaluationSequenceDetailDAO.findAllEquiEventById(equiEventId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExaminationResult> updateExamResultByEventIds(List<Long> eventIds, Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId) {
        return examinationResultDAO.updateExamResultByEventIds(eventIds, courseVariantId, programId, batchId, periodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllAnonymousEventCount(String evaluationPlantype, String evaluationStage, Long academyLocationId, Long courseVariantId, String evaluationPlanNumber, Long courseId, List<Long> academyLocationIds, Long facultyId, Boolean whetherDynamicPlan, Long evalPlanId) {
        return evaluationSequenceDetailDAO.findAllAnonymousEventCount(evaluationPlantype, evaluationStage, academyLocationId, courseVariantId, evaluationPlanNumber, courseId, academyLocationIds, facultyId, whetherDynamicPlan, evalPlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<String> findAllGradeTypes(List<Long> eventIds) {
        return evaluationSequenceDetailDAO.findAllGradeTypes(eventIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isATKTEventMapped(Long evaluationPlanId) {
        return evaluationSequenceDetailDAO.isATKTEventMapped(evaluationPlanId);
    }

    /**
     * Saves an edited event together with its equivalent events and returns true. When
     * auto-publish is set, it also publishes all of the event's results.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean updateEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
        // The flag is unboxed directly, so it must not be null. When it is on, the stored row
        // supplies the original created date. If auto-enroll was off before, the mapped course
        // variants (ACADEMICS plans, compared ignoring case) or sections (any other type) are
        // loaded and saved again through their services.
        if (evaluationSequenceDetail.getWhetherAutoEnrollStudent()) {
            EvaluationSequenceDetail planDetail = findPlanDetailsByEventId(evaluationSequenceDetail.getId());
            evaluationSequenceDetail.setCreatedDate(planDetail.getCreatedDate());
            if (!planDetail.getWhetherAutoEnrollStudent() && planDetail.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan() != null) {
                if (planDetail.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getEvaluationPlanType().equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
                    List<EvaluationTypeCourse> cvDetails = evaluationTypeCourseService.findAllMappedCV(planDetail);
                    evaluationTypeCourseService.updateAll(cvDetails);
                } else {
                    List<EvaluationTypeProgram> progDetails = evaluationTypeProgramService.findAllMappedSection(planDetail);
                    evaluationTypeProgramService.updateAll(progDetails);
                }
            }
        } else {
            // With auto-enroll off, the created date is set to the current time instead of keeping
            // the stored one.
            evaluationSequenceDetail.setCreatedDate(new Date());
        }
        //get Equivalent Event
        List<EvaluationSequenceDetail> equiEvents = findAllEquiEventById(evaluationSequenceDetail.getId());
        for (EvaluationSequenceDetail equiEvent : equiEvents) {
            equiEvent.setRuleForEquivalentEvent(evaluationSequenceDetail.getRuleForEquivalentEvent());
        }
        evaluationSequenceDetail.setStatus("CONDUCTED");
        equiEvents.add(evaluationSequenceDetail);
        updateAll(equiEvents);

        List<Long> eventList = new ArrayList<>();
        eventList.add(evaluationSequenceDetail.getId());
        //set Whether Publish for all students
        if (evaluationSequenceDetail.getResultPublishMode() != null && evaluationSequenceDetail.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
            List<ExaminationResult> examinationResult = examinationResultService.findAllResultByEvalSeqDetailId(evaluationSequenceDetail.getId());
            if (examinationResult != null) {
                for (ExaminationResult resultModel : examinationResult) {
                    resultModel.setWhetherPublish(true);
                    resultModel.setPublishDate(new Date());
                }
                examinationResultService.updateAll(examinationResult);
            }
        }

        return true;
    }

    /**
     * Creates mapping rows for the event id from the type courses found by the method-id lookup
     * with that id. Only when none are found does it try type programs. Rows start as CONDUCTED
     * when isDynamic is true and STAUS_PENDING when it is false or null. Unlike the program branch
     * of create, program rows here also get a status. Existing mappings are neither read nor
     * removed.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCourseVariantMappingByEventId(Long detailId, Boolean isDynamic) {
        List<Long> typeCourseIds = evaluationTypeCourseDAO.findAllTypeCourseIdByMethodId(detailId);
        if (!typeCourseIds.isEmpty()) {
            for (Long typeCourseId : typeCourseIds) {
                CourseVariantEventMapping courseVariantEventMapping = new CourseVariantEventMapping();
                // Event and type records are new objects with only their ids set, which is enough
                // to fill the mapping's links.
                EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
                evaluationSequenceDetail.setId(detailId);
                courseVariantEventMapping.setEvaluationSequenceDetail(evaluationSequenceDetail);
                EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
                evaluationTypeCourse.setId(typeCourseId);
                courseVariantEventMapping.setEvaluationTypeCourse(evaluationTypeCourse);
                if (isDynamic !=null && isDynamic){
                    courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.CONDUCTED.getCodeValue());
                } else {
                    courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
                }
                courseVariantEventMappingDAO.create(courseVariantEventMapping);
            }
        } else {
            List<Long> typeProgramIds = evaluationTypeProgramDAO.findAllTypeProgramIdByMethodId(detailId);
            if (!typeProgramIds.isEmpty()) {
                for (Long typeProgramId : typeProgramIds) {
                    CourseVariantEventMapping courseVariantEventMapping = new CourseVariantEventMapping();
                    EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
                    evaluationSequenceDetail.setId(detailId);
                    courseVariantEventMapping.setEvaluationSequenceDetail(evaluationSequenceDetail);
                    EvaluationTypeProgram evaluationTypeProgram = new EvaluationTypeProgram();
                    evaluationTypeProgram.setId(typeProgramId);
                    courseVariantEventMapping.setEvaluationTypeProgram(evaluationTypeProgram);
                    if (isDynamic !=null && isDynamic){
                        courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.CONDUCTED.getCodeValue());
                    } else{
                        courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
                    }
                    courseVariantEventMappingDAO.create(courseVariantEventMapping);
                }
            }
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isAssignmentEvaluationEvent(Long eventId) {
        return evaluationSequenceDetailDAO.isAssignmentEvaluationEvent(eventId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllAssessmentSequenceDetail(Long evaluationPlanId, Boolean isAssignmentEvaluation, List<Long> courseVartiantIds) {
        return evaluationSequenceDetailDAO.findAllAssessmentSequenceDetail(evaluationPlanId, isAssignmentEvaluation, courseVartiantIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationSequenceDetail> findAllEvalSeqDetailByEvalSeq(Long evalSeqId) {
        return evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeq(evalSeqId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean findEventNameByCsmId(Long csmEventId) {
        return evaluationSequenceDetailDAO.findEventNameByCsmId(csmEventId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllSeqDetailedByStudentId(Long studentId) {
        return evaluationSequenceDetailDAO.findAllSeqDetailedByStudentId(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllEvalSeqByEvaluationPlanId(Long evalPlanId) {
        return evaluationSequenceDetailDAO.findAllEvalSeqByEvaluationPlanId(evalPlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllEvalSeqDetailedBySeqId(Long methodId) {
        return evaluationSequenceDetailDAO.findAllEvalSeqDetailedBySeqId(methodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean checkIsCopyEvent(Long evalSeqDetailId) {
        return evaluationSequenceDetailDAO.checkIsCopyEvent(evalSeqDetailId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSEventModel> findAllEvalSequencesByEvalPlanId(WSEvaluationSequenceModel wsEvaluationSequenceModel) {
        List<WSEventModel> returnModel = new ArrayList<>();
        if (wsEvaluationSequenceModel.getIsDynamicScheme() != null && wsEvaluationSequenceModel.getIsDynamicScheme()) {
            returnModel = examEventDetailDAO.findAllEventByEvaluationPlanIdForDynamic(wsEvaluationSequenceModel);
        } else {
            returnModel = evaluationSequenceDetailDAO.findAllEvalSequencesByEvalPlanId(wsEvaluationSequenceModel);
        }
        return returnModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue findEventNameById(Long eventId, Long evaluationPlanId, Boolean whetherDynamic) {
        WSNameValue eventName = null;
        if (whetherDynamic != null) {
            eventName = evaluationSequenceDetailDAO.findEventNameById(eventId, whetherDynamic);
            eventName.setCode(whetherDynamic.toString());
        } else if (evaluationPlanId != null) {
            Boolean isDynamic = evaluationPlanDAO.findById(evaluationPlanId).getWhetherDynamicScheme();
            eventName = evaluationSequenceDetailDAO.findEventNameById(eventId, isDynamic);
            eventName.setCode(isDynamic.toString());
        }
        return eventName;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationSequenceDetail> findAllCopyEvents(Long equiEventId) {
        return evaluationSequenceDetailDAO.findAllCopyEvents(equiEventId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExaminationResult> findResultDataForCopyEvent(List<Long> eventList, Long courseVariantId, Long admissionId) {
        return examinationResultDAO.findResultDataForCopyEvent(eventList, courseVariantId, admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findEventByMethod(Long methodId) {
        return evaluationSequenceDetailDAO.findEventByMethod(methodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findBySubTypeId(Long subTypeId) {
        return evaluationSequenceDAO.findBySubTypeId(subTypeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllEventWithPlanDetails(String searchText, String evaluationPlanType, Long evaluationPlanId, Long courseId, List<Long> courseVariantIds, Long programId, Long batchId, Long periodId, Long sectionId, Long eventId, List<Long> academyLocationIds) {
        List<NameValueModel> returnList = new ArrayList<>();
        List<EvaluationPlanStatusModel> list = evaluationSequenceDetailDAO.findAllEventWithPlanDetails(searchText, evaluationPlanType, evaluationPlanId, courseId, courseVariantIds, programId, batchId, periodId, sectionId, eventId, academyLocationIds);
        list.forEach(data -> {
            NameValueModel value = new NameValueModel();
            value.setId(data.getEventId());
            if (data.getEventName() != null) {
                value.setValue(data.getEventName());
            } else {
                value.setValue(data.getEvent());
            }
            returnList.add(value);
        });
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSExamResultEventModel findMarksAndWeightage(Long eventId, Long dynamicEventId) {
        WSExamResultEventModel model = new WSExamResultEventModel();
            if (dynamicEventId != null){
                ExamEventDetail eventDetail = examEventDetailDAO.findById(dynamicEventId);
                model.setMinGrade(eventDetail.getMinGrade());
                model.setMaxGrade(eventDetail.getMaxGrade());
                model.setMinMarks(eventDetail.getMinMarks());
                model.setMaxMarks(eventDetail.getMaxMarks());
                model.setWeightage(eventDetail.getWeightage());
                model.setId(eventDetail.getId());
                model.setMarksOrGrade(eventDetail.getEvaluationSequenceDetail().getMarksOrGrade());
            } else if (eventId != null){
                EvaluationSequenceDetail eventDetail = evaluationSequenceDetailDAO.findById(eventId);
                model.setMinGrade(eventDetail.getMinGrade());
                model.setMaxGrade(eventDetail.getMaxGrade());
                model.setMinMarks(eventDetail.getMinMarks());
                model.setMaxMarks(eventDetail.getMaxMarks());
                model.setWeightage(eventDetail.getWeightage());
                model.setMarksOrGrade(eventDetail.getMarksOrGrade());
                model.setId(eventDetail.getId());
            }
        return model;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksRemarksModel> findAllEventForOtherImportMarkRemark(Long academicTermId, Long evaluationPlanId, Long programId,
                                                                        Long batchId, Long periodId, List<Long> sectionIds, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId) {
        return examinationResultDAO.findAllEventForOtherImportMarkRemark(academicTermId, evaluationPlanId, programId, batchId, periodId, sectionIds, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllEventForOtherMapUnmap(Long academicTermId, Long evaluationPlanId, Long programId,
                                                             Long batchId, Long periodId, List<Long> sectionIds, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId) {
        return evaluationSequenceDetailDAO.findAllEventForOtherMapUnmap(academicTermId, evaluationPlanId, programId, batchId, periodId, sectionIds, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId);
    }

    @Override
    public List<EvaluationSequenceDetail> findAllCopyEventsbyIds(Set<Long> eventIds) {
        return evaluationSequenceDetailDAO.findAllCopyEventsbyIds(eventIds);
    }

}
