package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueCategoryModel;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamGroupFilterModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExamStudentHierarchyAIM;
import in.oblaro.academia.server.model.MappedEventModel;
import in.oblaro.academia.server.model.MappedEventModelForLoader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AssessmentGroupWhoPayFeeService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult>
                implements ExaminationResultService {

        /**
         * Static and fair, so one lock is shared by every instance in the JVM and waiting threads
         * get it in arrival order. The write lock serialises batch saves.
         */
        private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

        private static final Logger EXAM_LOGGER = LogManager.getLogger("ExaminationLogger");

        @Autowired
        @Qualifier("examinationResultDAO")
        private ExaminationResultDAO examinationResultDAO;

        @Autowired
        private ExaminationResultExtendedDAO examinationResultExtendedDAO;

        @Autowired
        private EvaluationSequenceDAO evaluationSequenceDAO;

        @Autowired
        private ProgramBatchStudentDAO programBatchStudentDAO;

        @Autowired
        private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

        @Autowired
        private EvaluationSequenceDetailService evaluationSequenceDetailService;

        @Autowired
        private GradeService gradeService;

        @Autowired
        private ExamEventDetailDAO examEventDetailDAO;

        @Autowired
        private ExamStudentAverageService examStudentAverageService;

        @Autowired
        private AssessmentGroupWhoPayFeeService assessmentGroupWhoPayFeeService;

        @Autowired
        private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

        @Autowired
        private ExaminationResultHistoryService examinationResultHistoryService;

        /**
         * Applies capping, publishing, weightage and mark-entry checks to each result, then saves
         * the whole batch in one call. The grade list and passing marks handed to the save are
         * those from the last result that had an evaluation sequence detail. Always returns 1.
         */
        private Long saveMarkentryMappingForReamrkLoader(List<ExaminationResult> examinationResults,
                        Boolean isDynamicScheme,
                        boolean isRemarkLoader, Long evaluationPlanId) {
                EXAM_LOGGER.info("[saveMarkentryMapping] method is started...");
                // -1 means no passing mark has been found yet. findPassingMarks receives the
                // previous value, so it carries over from one result to the next.
                Double passingMarks = -1d;
                List<Grade> gradeList = null;
                EvaluationSequenceDetail evaluationSequenceDetail = null;
                EvalSeqDetailFieldList examEventDetail = null;
                Double maxCapMarks = null;
                for (ExaminationResult result : examinationResults) {
                        if (result.getEvaluationSequenceDetail() != null) {

                                // The detail and its capping mark are reloaded only when
                                // checkEventIsMismatch reports true. Otherwise the values loaded
                                // for an earlier result are reused.
                                if (checkEventIsMismatch(evaluationSequenceDetail, result)) {
                                        evaluationSequenceDetail = evaluationSequenceDetailService.findById(
                                                        result.getEvaluationSequenceDetail().getId());
                                        maxCapMarks = evaluationSequenceDetail.getMaxCappingMark();
                                        // Auto-publish marks a result as published only if it
                                        // already has a non-empty status.
                                        if (evaluationSequenceDetail.getResultPublishMode()
                                                        .equals(ResultPublishModeEnum.AUTO_PUBLISH)

                                                        && result.getExamResultStatus() != null
                                                        && !result.getExamResultStatus().isEmpty()) {
                                                result.setWhetherPublish(true);
                                                result.setPublishDate(new Date());
                                        }
                                }
                                // Capping changes only the effective marks. With a cap of 80 and
                                // final marks of 92, the effective marks become 80 and the final
                                // marks stay 92.
                                if (result.getFinalMarks() != null && maxCapMarks != null
                                                && result.getFinalMarks() > maxCapMarks) {
                                        result.setEffectiveMarks(maxCapMarks);
                                }

                                if (isDynamicScheme != null && isDynamicScheme) {
                                        if (checkDynamicEventIsMismatch(examEventDetail, result)) {
                                                examEventDetail = examEventDetailDAO.findAllByEventAndCourseVariantId(
                                                                result.getEvaluationSequenceDetail().getId(),
                                                                result.getCourseVariant().getId(),
                                                                result.getPeriod().getId());
                                        }
                                        checkIssueInMarkEntryInDynamicScheme(evaluationSequenceDetail, result,
                                                        examEventDetail);
                                        // In a dynamic scheme the event detail for the course
                                        // variant and period comes first. It feeds both the
                                        // mark-entry check and the passing mark.
                                        passingMarks = findPassingMarks(examEventDetail, evaluationSequenceDetail,
                                                        passingMarks);
                                        // The effective mark is derived from weightage only when
                                        // there is no cap. Final marks 40 at weightage 25 give 40
                                        // * 25 / 100 = 10.0. It is overwritten only when missing
                                        // or different, and a log line is written when that
                                        // happens.
                                        if (maxCapMarks == null && result.getFinalMarks() != null
                                                        && examEventDetail != null
                                                        && examEventDetail.getWeightage() != null) {
                                                Double effectiveMarks = (result.getFinalMarks()
                                                                * examEventDetail.getWeightage()) / 100d;
                                                if (effectiveMarks != null
                                                                && (result.getEffectiveMarks() == null || !effectiveMarks
                                                                                .equals(result.getEffectiveMarks()))) {
                                                        EXAM_LOGGER.info(
                                                                        "Effective mark is not properly managed on UI side Doing it Backend Side :: {} ",
                                                                        effectiveMarks);
                                                        result.setEffectiveMarks(effectiveMarks);
                                                }
                                        }
                                } else {
                                        checkIssueInMarkEntryInNonDynamicScheme(evaluationSequenceDetail, result);
                                        passingMarks = findPassingMarks(evaluationSequenceDetail, passingMarks);
                                }
                                EvaluationSequence evaluationSequence = evaluationSequenceDAO
                                                .findById(evaluationSequenceDetail.getEvaluationSequence().getId());
                                // The grade list is refreshed only when the sequence has a grade
                                // type. Otherwise the list from an earlier result is kept.
                                if (null != evaluationSequence.getGradeType()) {
                                        gradeList = findAbsoluteGradList(evaluationSequence, evaluationSequenceDetail);
                                }

                        }

                }
                saveExamMarkentry(examinationResults, gradeList, passingMarks, evaluationPlanId);

                EXAM_LOGGER.info("[saveMarkentryMapping] method is Ended...");
                return 1L;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public NameValueModel findStatusByPeriodAdmission(Long periodId, Long admissionId, Long studentId,
                        Long programId) {
                NameValueModel model = new NameValueModel();
                // The value is set only when a rank status row exists. Otherwise the model goes
                // back without it.
                NameValueModel periodStatus = evaluationPeriodRankDAO.findStatusByPeriodAdmission(periodId, admissionId);
                if (periodStatus != null) {
                        model.setValue(periodStatus.getValue());
                }
                List<AttendanceSummary> attendanceSummary = studentAttendanceDashboardStudentWiseService
                                .findStudentAttendanceSummaryForCoreErp(
                                                programId, null, periodId, null, studentId, null,
                                                null, null, null, null, null, AttendanceType.COMPLETE_DAY, null, null,
                                                null,
                                                null, null, null, null, null, "ACADEMIC_TERM", null, null, null, true,
                                                null);
                // Only the first summary entry is used. longValue holds present records and
                // secondId holds absent records.
                if (attendanceSummary != null && !attendanceSummary.isEmpty()) {
                        model.setLongValue(attendanceSummary.get(0).getPresentRecords());
                        model.setSecondId(attendanceSummary.get(0).getAbsentRecords());
                }
                return model;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<NameValueModel> findStudentForExamConcession(String administrativeBy, Long evaluationPlanId,
                        List<Long> courseIdList, Date fromDateValue, Date toDateValue, Long evaluationPlanLevelOneId,
                        Long evaluationPlanLevelTwoId, Long evaluationSequenceId, List<Long> eventIdList,
                        String dependentFieldName, Long dependentFieldId, String qry, Long concessionId, List<Long> evaluationPlanIds) {
                return examinationResultDAO.findStudentForExamConcession(administrativeBy, evaluationPlanId,
                                courseIdList, fromDateValue,
                                toDateValue, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId,
                                eventIdList,
                                dependentFieldName, dependentFieldId, qry, concessionId, evaluationPlanIds);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<MappedEventModel> getEventForStudent(Long studentId, Long courseVariantId) {
                return examinationResultDAO.getEventForStudent(studentId, courseVariantId);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public Map<String, Long> countOfStudentsMappedInEvent(Set<Long> eventIdList, Set<Long> courseIdList, Long planId,
                        Long academicTermId, List<Long> planIds) {
                return this.examinationResultDAO.countOfStudentsMappedInEvent(eventIdList, courseIdList, planIds,
                                academicTermId);
        }

        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        public void deleteOnlyRemark(List<Long> examResultIds) {
                List<ExaminationResult> examinationResults = examinationResultDAO.findAll(examResultIds);
                for (ExaminationResult examinationResult : examinationResults) {
                        // History is written only for results whose remark was actually cleared.
                        // All fetched results are still passed to updateAll.
                        if (examinationResult.getFinalDescription() != null) {
                                examinationResult.setFinalDescription(null);
                                examinationResultHistoryService.addExamResultHistory(examinationResult, null);
                        }
                }
                examinationResultDAO.updateAll(examinationResults);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamStudentHierarchyAIM> getExamStudentHierarchyAIM(Long academyLocationId, Long programId,
                        Long batchId, Long periodId, Long admissionId, Long studentId, String type,
                        List<Long> courseIds, Long courseVariantId, Long evaluationLevelId,
                        Long evaluationLevelOneId, Long evaluationLevelTwoId, Long sequenceId,
                        Long eventId, Long sectionId, Long academicTermId, String evaluationLevel, Long facultyId,
                        Long portalId) {
                List<ExamStudentHierarchyAIM> examStudentHierarchyAIM = examinationResultDAO.getExamStudentHierarchyAIM(
                                courseVariantId, programId, batchId, periodId, admissionId, academyLocationId, studentId);
                return examStudentHierarchyAIM;
        }

        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        public Boolean checkCourseVariantIsOpenForMarkEntry(Long evaluationSeqDetailId, Long courseVariantId) {
                return examinationResultDAO.checkCourseVariantIsOpenForMarkEntry(evaluationSeqDetailId, courseVariantId);
        }

        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        public List<NameValueModel> findAllCourseForExamReportbyEvent(Long planId, String name,
                        String academyLocationIds) {
                // A null or blank string gives an empty id list rather than a parse.
                List<Long> academyLocationIdses = new ArrayList<>();
                if (academyLocationIds != null && !academyLocationIds.trim().isEmpty()) {
                        academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
                }
                return examinationResultDAO.findAllCourseForExamReportbyEvent(planId, name, academyLocationIdses);
        }

        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        public Long saveTransferMarkentryMapping(List<ExaminationResult> examinationResults) {
                EXAM_LOGGER.info("[saveMarkentryMapping] method is started...");
                EvaluationSequenceDetail evaluationSequenceDetail = null;
                Double maxCapMarks = null;
                for (ExaminationResult result : examinationResults) {
                        if (result.getEvaluationSequenceDetail() != null) {

                                if (checkEventIsMismatch(evaluationSequenceDetail, result)) {
                                        evaluationSequenceDetail = evaluationSequenceDetailService.findById(
                                                        result.getEvaluationSequenceDetail().getId());
                                        maxCapMarks = evaluationSequenceDetail.getMaxCappingMark();
                                        if (evaluationSequenceDetail.getResultPublishMode()
                                                        .equals(ResultPublishModeEnum.AUTO_PUBLISH)

                                                        && result.getExamResultStatus() != null
                                                        && !result.getExamResultStatus().isEmpty()) {
                                                result.setWhetherPublish(true);
                                                result.setPublishDate(new Date());
                                        }
                                }
                                if (result.getFinalMarks() != null && maxCapMarks != null
                                                && result.getFinalMarks() > maxCapMarks) {
                                        result.setEffectiveMarks(maxCapMarks);
                                }

                                checkIssueInMarkEntryInNonDynamicScheme(evaluationSequenceDetail, result);
                        }

                        if (null != result.getFinalMarks()
                                        && evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
                                // A minimum of -1 means there is no minimum, so any mark passes.
                                // With a minimum of 35, final marks of 30 give FAIL and 35 gives
                                // PASS.
                                if (evaluationSequenceDetail.getMinMarks() != -1d && evaluationSequenceDetail.getMinMarks() > result.getFinalMarks()) {
                                        result.setStatus(ExamResultStatusEnum.FAIL.toValue());
                                } else {
                                        result.setStatus(ExamResultStatusEnum.PASS.toValue());
                                }

                        }

                        // A grade-based status set here replaces any mark-based status set just
                        // above.
                        if (gradeTypeCheck(result, evaluationSequenceDetail)) {
                                List<Grade> gradeList = null;
                                if (null != evaluationSequenceDetail.getGradeType()) {
                                        gradeList = findAbsoluteGradList(gradeList,
                                                        evaluationSequenceDetail.getGradeType());
                                }
                                // Existing grade points are recalculated from the detail. Without
                                // them, points are taken from the grade whose name matches the
                                // final grade, ignoring case. If several names match, the last
                                // match wins.
                                if(result.getGradePoints() != null) {
                                     result.setGradePoints(getNonDynamicGradePoint(result, evaluationSequenceDetail));
                                }else {
                                        for (Grade gd : gradeList) {
                                                if (gd.getGradeName().equalsIgnoreCase(result.getFinalGrade()) && gd.getGradePoint() != null) {
                                                        result.setGradePoints(getNonDynamicGradePointFromGrade(evaluationSequenceDetail, gd));
                                                }
                                        }
                                }
                                // The grade with the lowest grade point is the pass threshold.
                                // With points 10, 8 and 5 the threshold is 5, so 4.5 fails and 5
                                // passes.
                                Grade minGrade = gradeList.stream().min(Comparator.comparingDouble(Grade::getGradePoint)).orElse(null);

                                if (minGrade != null && result.getGradePoints() != null) {
                                        if (result.getGradePoints() < minGrade.getGradePoint()) {
                                                result.setStatus(ExamResultStatusEnum.FAIL.toValue());
                                        } else {
                                                result.setStatus(ExamResultStatusEnum.PASS.toValue());
                                        }
                                }
                        }
                        // Every result gets calculationDone reset to false and a new mark entry
                        // date, whether or not its marks changed.
                        setIsCarryforward(result, evaluationSequenceDetail);
                        result.setCalculationDone(false);
                        result.setMarkEntryDate(new Date());
                }
                ForkJoinPool customThreadPool = null;
                try {

                        // A new four-thread pool is created on every call and shut down in the
                        // finally block. shutdown() lets submitted tasks finish but does not wait
                        // for them.
                        customThreadPool = new ForkJoinPool(4);
                        if (lock.isWriteLockedByCurrentThread()) {
                                lock.writeLock().tryLock(10, TimeUnit.SECONDS);
                        } else {
                                lock.writeLock().lock();
                                examinationResultDAO.updateAll(examinationResults);
                                // History mapping runs on the pool threads, not the calling
                                // thread, so it can still be running after this method returns.
                                customThreadPool.submit(() -> {
                                        examinationResults.stream()
                                                        .forEach(examinationResult -> examStudentAverageService
                                                                        .mapExamResultToResultHistory(
                                                                                        examinationResult));
                                });
                        }
                } catch (Exception exception) {
                        EXAM_LOGGER.info("[saveExamMarkentry] :: ", exception);
                        Thread.currentThread().interrupt();
                } finally {
                        lock.writeLock().unlock();
                        if (customThreadPool != null) {
                                customThreadPool.shutdown();
                        }
                        EXAM_LOGGER.info("Mark Entry - Save : Thread ShutDown / Unlock WriteLock");
                }
                // Runs after the write lock has been released and the pool shut down.
                triggerExaminationResultForMarksheet();
                EXAM_LOGGER.info("[saveMarkentryMapping] method is Ended...");
                return 1L;
        }

        
        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<WSCodeValueCategoryModel> studentAssessmentReportStudentListOptimized(String studentName,
                        Long programId, Long batchId, Long periodId, Long facultyId,
                        List<Long> academyLocationIdList, DataListCriteria dataListCriteria) {
                List<WSCodeValueCategoryModel> studentList = examinationResultDAO
                                .studentAssessmentReportStudentListOptimized(studentName, programId, batchId, periodId,
                                                facultyId, academyLocationIdList, dataListCriteria);

                // The sort only sets the order in which forEach visits entries. Entries are
                // changed in place, and the returned list keeps the DAO's order. The sort key is
                // the value before it is rewritten.
                studentList.stream().sorted(Comparator.comparing(WSCodeValueModel::getValue)).forEach(model -> {
                        // Print name P, value V and code C become "P / V / C", and the code is
                        // replaced by the category id.
                        model.setValue(model.getPrintName() + " / " + model.getValue() + " / " + model.getCode());
                        model.setCode(model.getCategoryId().toString());
                });
                return studentList;
        }

        private List<Grade> findAbsoluteGradList(List<Grade> gradeList, String gradeType) {
                // A null or empty grade type is looked up as "N/A". The incoming list argument is
                // replaced, not read.
                gradeList = gradeService.findByGradeType(gradeType != null && !gradeType.isEmpty() ? gradeType : "N/A");
                return gradeList;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<MappedEventModelForLoader> getEventForStudentForLoader(List<Long> studentIds,
                        List<Long> courseVariantIds) {
                return examinationResultDAO.getEventForStudentForLoader(studentIds, courseVariantIds);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamGroupFilterModel> getProgramsForAssessmentGroup(Long alId, Long studentId, Long courseId,
                        String query) {
                // The location id and the student id are both required. If either is null, an
                // empty list comes back without a query.
                if (studentId == null || alId == null) {
                        return Collections.emptyList();
                }
                List<ExamGroupFilterModel> returnList = programBatchStudentDAO.getProgramsForAssessmentGroup(alId,
                                studentId, courseId, query);
                if (!CollectionUtils.isEmpty(returnList)) {
                        for (ExamGroupFilterModel model : returnList) {
                                // The program name is rewritten as "program/batch", for example
                                // "BSc/B1".
                                String progName = model.getProgramName() + "/" + model.getBatchName();
                                model.setProgramName(progName);
                        }
                }
                return returnList;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamGroupFilterModel> getBatchesForAssessmentGroup(Long programId, Long studentId, String query) {
                if (studentId == null || programId == null) {
                        return Collections.emptyList();
                }
                return programBatchStudentDAO.getBatchesForAssessmentGroup(programId, studentId, query);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamGroupFilterModel> getPeriodsForAssessmentGroup(Long batchId, Long studentId) {
                if (studentId == null || batchId == null) {
                        return Collections.emptyList();
                }

                return programBatchStudentDAO.getPeriodsForAssessmentGroup(batchId, studentId);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamGroupFilterModel> getAssessmentGroupForStudentPortal(Long periodId, Long studentId,
                        String query) {
                // This returns empty only when both ids are null. A single null id is still passed
                // to the DAO.
                if (studentId == null && periodId == null) {
                        return Collections.emptyList();
                }
                return programBatchStudentDAO.getAssessmentGroupForStudentPortal(periodId, studentId, query);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public Map<String, Long> getUniqueResult(List<String> uniqueCodeList) {
                Map<String, Long> map = new HashMap<>();
                List<ExamNameValueModel> list = examinationResultExtendedDAO.getUniqueResult(uniqueCodeList);
                if (!CollectionUtils.isEmpty(list)) {
                        for (ExamNameValueModel model : list) {
                                // If the same code appears twice, the later admission id replaces
                                // the earlier one.
                                map.put(model.getCode(), model.getAdmissionId());
                        }
                }

                return map;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ApplyForEvaluationGroupListingModel> getApplicationsForAssessmentGroup(
                        DataListCriteria dataListCriteria, Long admissionId, Long studentId, Long periodId,
                        Long evaluationGroupId) {
                // The student id and the period id are both required. If either is null, an empty
                // list comes back without calling the fee service.
                if (studentId == null || periodId == null) {
                        return Collections.emptyList();
                }
                List<ApplyForEvaluationGroupListingModel> applicationsList = assessmentGroupWhoPayFeeService
                                .getApplicationsForAssessmentGroup(dataListCriteria, admissionId,
                                                studentId, periodId, evaluationGroupId);
                return applicationsList;
        }

}
