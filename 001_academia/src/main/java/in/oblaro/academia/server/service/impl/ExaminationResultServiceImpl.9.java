package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    private static final Logger EXAM_LOGGER = LogManager.getLogger("ExaminationLogger");

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ExaminationResultHistoryDAO examinationResultHistoryDAO;

    @Autowired
    private ExamResultEventStudentsDAO examResultEventStudentsDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

    @Autowired
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    @Autowired
    private ExamStudentAverageService examStudentAverageService;

    /**
     * Runs in its own transaction (REQUIRES_NEW), so its deletes and inserts commit or roll back
     * independently of any caller's transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void unmapAllStudentsManually(List<Long> examResultIds) {
        List<Long> admissionIdsForEqEvent = new ArrayList<Long>();
        List<Long> periodIdsForEqEvent = new ArrayList<Long>();
        List<Long> sectionIdsForEqEvent = new ArrayList<Long>();
        List<Long> courseIds = new ArrayList<Long>();
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();

        Set<Long> eventIds = new HashSet<>();

        HashSet<Long> admissionIds = new HashSet<>();
        boolean status = false;

        /** fetch all Examination Result of given list **/
        List<ExaminationResult> examinationResults = examinationResultDAO.findAll(examResultIds);

        for (ExaminationResult examinationResult : examinationResults) {
            admissionIds.add(examinationResult.getAdmission().getId());
            periodIds.add(examinationResult.getPeriod().getId());
            eventIds.add(examinationResult.getEvaluationSequenceDetail().getId());

            if (examinationResult.getCourseVariant() != null) {
                courseIds.add(examinationResult.getCourseVariant().getCourse().getId());
                courseVariantIds.add(examinationResult.getCourseVariant().getId());
            }
        }

        List<NameValueModel> studentDetail = this.examResultEventStudentsDAO.findAllData(admissionIds, courseVariantIds,
                sectionIds, periodIds, eventIds);

        Set<String> eStudentsList = new HashSet<>();
        String eStudentIds;
        if (!CollectionUtils.isEmpty(studentDetail)) {
            // With a second id the key is "id-secondId-longValue-batchId-academicTermId"; without
            // one, the second id is left out. Duplicate rows collapse into one entry because the
            // target is a set.
            studentDetail.forEach(model -> {
                String value1;
                if (model.getSecondId() != null) {
                    value1 = model.getId() + "-" + model.getSecondId() + "-" + model.getLongValue() + "-" + model.getBatchId() + "-" + model.getAcademicTermId();
                } else {
                    value1 = model.getId() + "-" + model.getLongValue() + "-" + model.getBatchId() + "-" + model.getAcademicTermId();
                }
                eStudentsList.add(value1);
            });
        }

        List<EvaluationSequenceDetail> eventList = this.evaluationSequenceDetailDAO.findAll(eventIds);
        // Collectors.toMap throws IllegalStateException if two events share an id.
        Map<Long, EvaluationSequenceDetail> eventMap = eventList.stream()
                .collect(Collectors.toMap(BaseEntity::getId,
                        evaluationSequenceDetail -> evaluationSequenceDetail
                ));
        EvaluationSequenceDetail evaluationSequenceDetail;

        /** Delete the history data of the given results. **/
        this.examinationResultHistoryDAO.deleteHistoryByResultIds(examResultIds);

        for (ExaminationResult examinationResult : examinationResults) {
            ExamResultEventStudents eStudents = new ExamResultEventStudents();
            evaluationSequenceDetail = new EvaluationSequenceDetail();
            // When the event id is null, the empty placeholder is kept, and its null equivalence
            // flag keeps this result out of the equivalent-event lists.
            if (examinationResult.getEvaluationSequenceDetail().getId() != null)
                evaluationSequenceDetail = eventMap.get(examinationResult.getEvaluationSequenceDetail().getId());
            eStudents.setAdmission(examinationResult.getAdmission());
            eStudents.setCourseVariant(examinationResult.getCourseVariant());
            eStudents.setEvaluationSequenceDetail(examinationResult.getEvaluationSequenceDetail());
            eStudents.setSection(examinationResult.getSection());
            eStudents.setPeriod(examinationResult.getPeriod());

            // This key must use the same format as the strings built into eStudentsList above. A
            // new ExamResultEventStudents row is created only when the key is not already in that
            // set, so changing either format changes which rows get created.
            eStudentIds = getValueFromResult(examinationResult);
            if (!eStudentsList.contains(eStudentIds)) {
                this.examResultEventStudentsDAO.create(eStudents);
            }

            // History rows for these results were removed above, before any result is deleted.
            this.examinationResultDAO.delete(examinationResult);
            if (evaluationSequenceDetail.getWhetherDetailSeqEquivalent() != null && evaluationSequenceDetail.getWhetherDetailSeqEquivalent()) {
                periodIdsForEqEvent.add(examinationResult.getPeriod().getId());
                admissionIdsForEqEvent.add(examinationResult.getAdmission().getId());
                sectionIdsForEqEvent.add(examinationResult.getSection().getId());
            }
            status = true;
        }

        if (!admissionIdsForEqEvent.isEmpty() && !periodIdsForEqEvent.isEmpty()) {
            List<ProgramBatchStudent> programBatchStudents = this.programBatchStudentDAO.findStudentByAdmissionAndPeriodIds(periodIdsForEqEvent, admissionIdsForEqEvent,
                    StudentResultStatusEnum.EX, sectionIds);

            // Students still marked EX for the equivalent-event periods go back to REGULAR, and
            // their course enrollments are flagged as carry-forward.
            programBatchStudents.forEach(pbs -> pbs.setStudentResultStatus(StudentResultStatusEnum.REGULAR));
            this.programBatchStudentDAO.updateAll(programBatchStudents);
            List<NameValueModel> studentCourseEnrollments = this.studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIdsForEqEvent),
                    courseIds);
            studentCourseEnrollments.forEach(model -> model.setCheck(true));
            this.studentCourseEnrollmentDAO.updateAllIsCarryForword(studentCourseEnrollments);
        } else if (!courseVariantIds.isEmpty() && !admissionIdsForEqEvent.isEmpty()) {
            List<NameValueModel> periodList = this.examinationResultDAO.findAllCourseRepetitionStudents(courseVariantIds, admissionIdsForEqEvent);

            admissionIdsForEqEvent = new ArrayList<>();
            periodIdsForEqEvent = new ArrayList<>();
            for (NameValueModel nameValueModel : periodList) {
                admissionIdsForEqEvent.add(nameValueModel.getId());
                periodIdsForEqEvent.add(nameValueModel.getSecondId());

            }
            if (!periodIdsForEqEvent.isEmpty() && !admissionIdsForEqEvent.isEmpty()) {
                List<ProgramBatchStudent> programBatchStudents = this.programBatchStudentDAO.findStudentByAdmissionAndPeriodIds(periodIdsForEqEvent, admissionIdsForEqEvent,
                        StudentResultStatusEnum.EX, sectionIdsForEqEvent);

                programBatchStudents.forEach(pbs -> pbs.setStudentResultStatus(StudentResultStatusEnum.REGULAR));
                this.programBatchStudentDAO.updateAll(programBatchStudents);
            }
        }
        // Status is true only if at least one result was processed.
        if (Boolean.TRUE.equals(status)) {
            /**
             * When no matching result remains, decrement the number of attempts on the enrollments.
             */
            List<ExamDetentionModel> examDetentionModels = this.examinationResultDAO.findAllByAdmCVPeriodIds(new ArrayList<>(admissionIds),
                    courseVariantIds, periodIds, sectionIds, new ArrayList<>(eventIds));
            // Attempts are reduced only when the query returns an empty list. A null result skips
            // this step.
            if (examDetentionModels != null && examDetentionModels.isEmpty()) {
                List<NameValueModel> studentCourseEnrollments = this.studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIds),
                        courseIds);
                for (NameValueModel studentCourseEnrollment : studentCourseEnrollments) {
                    // Decrements by one, for example 3 to 2. A null or zero count is left
                    // unchanged, so the count never goes below 0.
                    if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData().byteValue() != 0) {
                        studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData().byteValue() - 1));
                    }
                }
                this.studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
            }
        }
    }

    /**
     * Builds "admission-courseVariant-section-period-event", for example 10-20-30-40-50, or
     * "10-30-40-50" when there is no course variant. Admission, section, period and event must all
     * be non-null.
     */
    private String getValueFromResult(ExaminationResult examinationResult) {
        String key;
        if (examinationResult.getCourseVariant() != null) {
            key = examinationResult.getAdmission().getId() + "-" + examinationResult.getCourseVariant().getId()
                    + "-" + examinationResult.getSection().getId() + "-" + examinationResult.getPeriod().getId()
                    + "-" + examinationResult.getEvaluationSequenceDetail().getId();
        } else {
            key = examinationResult.getAdmission().getId() + "-" + examinationResult.getSection().getId()
                    + "-" + examinationResult.getPeriod().getId() + "-" + examinationResult.getEvaluationSequenceDetail().getId();
        }
        return key;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean recalculateResult(Long admissionId, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId,
                                     Long courseVariantId, Long evaluationPlanId, List<Long> courseVariantIds, List<Long> programIds,
                                     List<Long> batchIds, List<Long> periodIds, List<Long> admissionIdss, Integer calculationPriority) {
        // A null admissionId becomes an empty list rather than a list holding null.
        List<Long> admissionIds = admissionId != null ? Collections.singletonList(admissionId) : Collections.emptyList();
        try {
            List<EvaluationPlanRank> evaluationPlanRanks = this.evaluationPlanRankDAO
                    .forRecalculation(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId,
                            evaluationPlanId, courseVariantIds);
            List<Long> examinationResultIds = this.examinationResultDAO
                    .forRecalculation(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId,
                            evaluationPlanId, courseVariantIds);
            CompletableFuture<Boolean> detainStudentUpdate = updateDetainStudentAsync(admissionId, programId, batchId,
                    periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, courseVariantIds, calculationPriority);
            CompletableFuture<Boolean> resultUpdate = updateResultAndRankDataAsync(calculationPriority, evaluationPlanRanks,
                    examinationResultIds);
            // Both futures are complete once this join returns. A failure inside either one
            // surfaces as a CompletionException, which is handled by the catch below.
            CompletableFuture.allOf(detainStudentUpdate, resultUpdate).join();
            if (!detainStudentUpdate.isDone()) {
                detainStudentUpdate.get();
            }
            if (!resultUpdate.isDone()) {
                resultUpdate.get();
            }
        } catch (Exception e) {
            Thread.currentThread().interrupt();
            // Any failure, including one from the DAO reads before the async calls, ends up here:
            // the thread's interrupt flag is set, the cause is logged at info level, and the
            // caller always gets the same "job is already running" validation error whatever
            // actually failed.
            EXAM_LOGGER.info("Error :: ", e);
            throw new AcademiaApplicationException("'Examination Result For Marksheet' job is already running.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // Reached only when both updates finished without an exception.
        triggerExaminationResultForMarksheet();
        return true;
    }


    @Async
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private CompletableFuture<Boolean> updateDetainStudentAsync(Long admissionId, Long programId, Long batchId, Long periodId,
                                                                List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
                                                                List<Long> courseVariantIds, Integer calculationPriority) {
        updateDetainStudent(admissionId, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, courseVariantIds, calculationPriority);
        return CompletableFuture.completedFuture(true);
    }

    @Async
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private CompletableFuture<Boolean> updateResultAndRankDataAsync(Integer calculationPriority, List<EvaluationPlanRank> evaluationPlanRanks,
                                                                    List<Long> examinationResultIds) {
        updateResultAndRankData(calculationPriority, evaluationPlanRanks, examinationResultIds);
        return CompletableFuture.completedFuture(true);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void updateResultAndRankData(Integer calculationPriority, List<EvaluationPlanRank> evaluationPlanRanks,
                                         List<Long> examinationResultIds) {
        List<String> examResultList = examStudentAverageService.recalculateExamResult(examinationResultIds, calculationPriority);
        evaluationPlanRanks.forEach(evaluationPlanRank -> {
            // Only ranks whose key appears in the recalculated list are reset for a new
            // calculation. Every rank still gets a new lastUpdate.
            if (examResultList.contains(evaluationPlanRanksKey(evaluationPlanRank))) {
                evaluationPlanRank.setCalculationDone(false);
            }
            evaluationPlanRank.setLastUpdate(new Date());
        });
        this.evaluationPlanRankDAO.updateAll(evaluationPlanRanks);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void updateDetainStudent(Long admissionId, Long programId, Long batchId, Long periodId, List<Long> sectionIdss,
                                     Long courseId, Long courseVariantId, Long evaluationPlanId, List<Long> courseVariantIds,
                                     Integer calculationPriority) {
        List<ExamResultEventStudents> list = this.examResultEventStudentsDAO.updateDataForCalculation(admissionId, programId, batchId, periodId, sectionIdss, courseId,
                courseVariantId, evaluationPlanId, courseVariantIds);
        list.forEach(examResultEventStudents -> {
            // Every matched row is queued for recalculation. The priority is overwritten only when
            // one is given; otherwise the stored priority stays.
            examResultEventStudents.setCalculationDone(false);
            if (calculationPriority != null) {
                examResultEventStudents.setCalculationPriority(calculationPriority);
            }
        });
        this.examResultEventStudentsDAO.updateAll(list);
    }

    /**
     * The key must match the strings returned by recalculateExamResult. It is
     * "admission_period_courseVariant", for example 10_40_20, or uses the section id when there is
     * no course variant. Underscores are used here, unlike the hyphen keys above.
     */
    private String evaluationPlanRanksKey(EvaluationPlanRank evaluationPlanRank) {
        if (evaluationPlanRank.getCourseVariant() != null) {
            return evaluationPlanRank.getAdmission().getId() + "_" + evaluationPlanRank.getPeriod().getId() + "_" + evaluationPlanRank.getCourseVariant().getId();
        } else {
            return evaluationPlanRank.getAdmission().getId() + "_" + evaluationPlanRank.getPeriod().getId() + "_" + evaluationPlanRank.getSection().getId();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllCoursesForEvaluationGroup(Long programId, Long batchId, Long periodId, Long academyLocationId,
                                                                 Long courseId, String filterType, String searchText, String evaluationPlanType,
                                                                 String evaluationStage, Long courseVariantId, Long evaluationPlanId, Long sectionId,
                                                                 List<Long> batchIds, Long evaluationGroupId) {
        List<NameValueModel> returnList = new ArrayList<>();
        List<EvaluationGroupProgramBatches> evaluationGroupProgramBatches = this.evaluationGroupProgramBatchesDAO.findAllByEvaluationGroupId(evaluationGroupId);
        List<Long> programIdList = new ArrayList<>(evaluationGroupProgramBatches.size());
        // The program ids come from the evaluation group's program batches.
        evaluationGroupProgramBatches.stream().forEach(model -> programIdList.add(model.getProgram().getId()));
        List<NameValueModel> values = this.examinationResultDAO.findAllCoursesForEvaluationGroup(programIdList, batchId, periodId, academyLocationId, courseId,
                filterType, searchText, evaluationPlanType, evaluationStage, courseVariantId, evaluationPlanId, sectionId, batchIds);
        // A null or empty filterType returns an empty list even when the query found rows. Any
        // other value returns all rows; the COURSE branch copies them unchanged.
        if (filterType != null && !filterType.equalsIgnoreCase("")) {
            if (MarkEntryFilterEnum.COURSE.toValue().equalsIgnoreCase(filterType)) {
                List<NameValueModel> courseModels = new ArrayList<>();
                for (NameValueModel nameValueModel : values) {
                    courseModels.add(nameValueModel);
                }
                returnList.addAll(courseModels);
            } else {
                returnList.addAll(values);
            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExaminationResult findExamResultByAdmissionAndEventId(Long eventId, Long admissionId, Long courseVariantId, Long sectionId, Long evaluationGroupId,
                                                                 Long periodId) {
        // The two nulls are fixed arguments of the DAO lookup and are not taken from this method's
        // parameters.
        return examinationResultDAO.findExamResultByAdmissionAndEventId(eventId, admissionId, courseVariantId, sectionId, evaluationGroupId, null, null,
                periodId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateSectionAndCVForSectionTransfer(List<Long> admissionIds, Long fromSectionId, Section toSection, Boolean whetherRetainData) {
        List<ExaminationResult> examResultList = new ArrayList<>();
        List<EvaluationStudentRemark> evaluationStudentRemarkList = new ArrayList<>();
        List<ExaminationResult> resultList;
        List<ExaminationResult> resultListAgain;

        // Without a source section there is nothing to move or delete, so the call does nothing.
        if (fromSectionId == null) {
            return;
        }
        List<Long> dataList = this.examinationResultDAO.getResultIdsByCriteria(admissionIds, null, whetherRetainData, fromSectionId, null, false);
        if (dataList != null && !dataList.isEmpty()) {
            for (Long examResultId : dataList) {
                // Each matched result is first passed through the absent-marking update, and the
                // whole set is then deleted in one call.
                this.examinationResultDAO.updateResultForMarkingAbsent(examResultId, null, true, null);
            }
            this.examinationResultDAO.deleteAll(dataList);
        }

        if (whetherRetainData != null && whetherRetainData) {
            /** Fetch all exam result corresponding to admission ids and old section. */
            resultList = this.examinationResultDAO.getResultForSectionTransfer(admissionIds, fromSectionId, whetherRetainData);
            for (ExaminationResult result : resultList) {

                // A fresh Section carrying only the id is set as a reference to the target
                // section, so toSection itself is not attached to the result.
                Section section = new Section();
                section.setId(toSection.getId());
                result.setFromTransferSection(section);
                examResultList.add(result);
            }

            /** Fetch all exam result corresponding to admission ids and new section. */
            resultListAgain = this.examinationResultDAO.getResultForSectionTransfer(admissionIds, toSection.getId(), whetherRetainData);
            for (ExaminationResult result : resultListAgain) {
                // Results already in the target section have their transfer marker cleared, so
                // only the moved rows point at the new section.
                result.setFromTransferSection(null);
                examResultList.add(result);
            }

            boolean locked = false;
            try {
                // The lock is static and fair, so it is shared by every instance and waiters are
                // served in arrival order. The call waits at most 10 seconds.
                locked = this.lock.writeLock().tryLock(10, TimeUnit.SECONDS);
                examinationResultDAO.updateAll(examResultList);
            } catch (Exception exception) {
                // Exceptions here are logged and swallowed after setting the interrupt flag, so
                // the remark transfer below still runs.
                EXAM_LOGGER.info("Error While update Examinationn Result :: ", exception);
                Thread.currentThread().interrupt();
            } finally {
                // Unlocks only when tryLock succeeded. Unlocking a write lock this thread does not
                // hold would throw IllegalMonitorStateException.
                if (locked) {
                    this.lock.writeLock().unlock();
                }
            }


            /** Fetch all evaluation student remark corresponding to admission ids and old section. */
            List<EvaluationStudentRemark> remarkResultList = this.evaluationStudentRemarkDAO.getRecordForSectionTransfer(admissionIds, fromSectionId);
            for (EvaluationStudentRemark remarkResult : remarkResultList) {
                Section section = new Section();
                section.setId(toSection.getId());
                remarkResult.setSection(section);
                evaluationStudentRemarkList.add(remarkResult);
            }
            this.evaluationStudentRemarkDAO.updateAll(evaluationStudentRemarkList);
        } else {
            /**
             * delete the evaluation and class teacher remarks of the students.
             */
            List<Long> remarkDataList = this.evaluationStudentRemarkDAO.getRemarkIdsByCriteria(admissionIds, null, fromSectionId);
            if (remarkDataList != null && !remarkDataList.isEmpty()) {
                this.evaluationStudentRemarkDAO.deleteAll(remarkDataList);
            }

            List<Long> studentRemarkDataList = this.classTeacherStudentRemarkDAO.getStudentRemarkIdsByCriteria(admissionIds, fromSectionId);
            if (studentRemarkDataList != null && !studentRemarkDataList.isEmpty()) {
                this.classTeacherStudentRemarkDAO.deleteAll(studentRemarkDataList);
            }
        }
    }
}
