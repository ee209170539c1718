package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Saves exam results and maps results to evaluation groups. Generic persistence comes from
 * GenericServiceImpl.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult>
        implements ExaminationResultService {
    /**
     * Named logger. mapStudentWithEvaluationGroup writes to it whether or not isFromJob is set.
     */
    private static final Logger JOB_LOGGER = LogManager.getLogger("StudentEventMappingJobLogger");

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

    @Autowired
    private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ExamResultEventStudentsDAO examResultEventStudentsDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    @Autowired
    private EvaluationSequenceDetailService evaluationSequenceDetailService;

    /**
     * Runs in one transaction, so the result inserts, event-student deletions, EX status updates
     * and calculation resets commit or roll back together.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override public String saveExamResult(List<ExaminationResult> examinationResults) {

        int size = examinationResults.size();
        Set < Long > events = new HashSet <> (size);
        List < Long > periodIds = new ArrayList <> (size);
        List < Long > courseIds = new ArrayList <> (size);
        Set < Long > admissionIds = new HashSet <> (size);
        List < Long > sectionIds = new ArrayList <> (size);
        List < Long > periodIdsForEqEvent = new ArrayList <> (size);
        List < Long > admissionIdsForEqEvent = new ArrayList <> (size);
        List < Long > courseVariantIds = new ArrayList <> (size);

        //Fetch all event;
        Map < Long, EvaluationSequenceDetail > eventMap = getEventMap(examinationResults);

        for (ExaminationResult result: examinationResults) {

            ProgramBatchPeriodConfiguration period = result.getPeriod();
            Admission admission = result.getAdmission();
            Section section = result.getSection();
            CourseVariant courseVariant = result.getCourseVariant();
            // Stored results never carry derived marks from the caller. They start uncalculated,
            // with effective and final marks null.
            result.setCalculationDone(false);
            result.setEffectiveMarks(null);
            result.setFinalMarks(null);

            if (period != null) {
                periodIds.add(period.getId());
            }

            EvaluationSequenceDetail resultEvent = result.getEvaluationSequenceDetail();

            EvaluationSequenceDetail evaluationSequenceDetail = getEvent(eventMap, resultEvent);

            //Take the marksheet flag from the stored event, not from the incoming result
            if (resultEvent.getId() != null) {
                // Event and admission ids are collected here only for results whose event has an
                // id. These ids drive the reset after the loop.
                events.add(resultEvent.getId());

                result.setWhetherShowInMarksheet(evaluationSequenceDetail.getWhetherShowInMarksheet());
                admissionIds.add(admission.getId());
            }

            // A null equivalence flag counts as false.
            if (evaluationSequenceDetail.getWhetherDetailSeqEquivalent() != null && evaluationSequenceDetail.getWhetherDetailSeqEquivalent()) {
                //For not show this result in calculation we are setting IsCarryForward to false to not include that in calculation
                updateForAtKt(
                    sectionIds,
                    periodIdsForEqEvent,
                    admissionIdsForEqEvent,
                    result,
                    admission,
                    period,
                    section);
            }

            // Results with a course variant are academic and saved with create. All others go
            // through createOther. Both paths get an exam code when the event is anonymous.
            if (result.getCourseVariant() != null) {

                setAcademicValue(
                    courseIds,
                    admissionIds,
                    courseVariantIds,
                    result,
                    evaluationSequenceDetail,
                    admission,
                    courseVariant);

                examinationResultDAO.create(result);

            } else {

                setExamUniqueCode(result, evaluationSequenceDetail);
                examinationResultDAO.createOther(result);
            }

            // This runs after each result's insert. The academic delete also matches on the course
            // variant.
            if (result.getCourseVariant() != null) {

                //Now we need to delete it from each student model
                examResultEventStudentsDAO.deleteAcademicsExamEventStudents(admission.getId(), evaluationSequenceDetail.getId(), section.getId(), courseVariant.getId());

            } else {

                //Now we need to delete it from each student model
                examResultEventStudentsDAO.deleteOtherExamEventStudents(admission.getId(), evaluationSequenceDetail.getId(), section.getId());
            }

        }

        // Runs once after the loop, so the REGULAR-to-EX update covers all equivalent-event
        // results in one query.
        updateStudentAsExWhenInATKT(
            sectionIds,
            periodIdsForEqEvent,
            admissionIdsForEqEvent,
            courseVariantIds);

        // Skipped when no result had a stored event or no admission was collected.
        if (events != null && !events.isEmpty() && admissionIds != null && !admissionIds.isEmpty()) {
            changeCaluculationDoneStatus(events, admissionIds, null);
        }
        return "SUCCESS";
    }

    private void updateStudentAsExWhenInATKT(
            List < Long > sectionIds,
            List < Long > periodIdsForEqEvent,
            List < Long > admissionIdsForEqEvent,
            List < Long > courseVariantIds) {

        // updateForAtKt fills both lists together, one period and one admission per
        // equivalent-event result, so the same index in each belongs to the same result.
        if (!admissionIdsForEqEvent.isEmpty() && !periodIdsForEqEvent.isEmpty()) {
            updateProgramBatchStudentToEX(sectionIds, periodIdsForEqEvent, admissionIdsForEqEvent);
        } else {
            // This needs course variants and admission ids. The pairs found replace both lists,
            // and the update runs only if any pairs came back.
            if (!courseVariantIds.isEmpty() && !admissionIdsForEqEvent.isEmpty()) {
                //Get course repetition students with their period ids
                List < NameValueModel > periodList = examinationResultDAO.findAllCourseRepetitionStudents(courseVariantIds, admissionIdsForEqEvent);
                updateAdmissionAndPeriodCollection(periodIdsForEqEvent, admissionIdsForEqEvent, periodList);
                if (!periodIdsForEqEvent.isEmpty() && !admissionIdsForEqEvent.isEmpty()) {
                    updateProgramBatchStudentToEX(sectionIds, periodIdsForEqEvent, admissionIdsForEqEvent);
                }
            }
        }
    }

    /**
     * Mutates the caller's lists. Both are cleared and refilled pairwise from the query rows, id
     * as admission and secondId as period, so the two lists stay the same length. An empty query
     * result leaves both empty.
     */
    private void updateAdmissionAndPeriodCollection(List < Long > periodIdsForEqEvent, List < Long > admissionIdsForEqEvent, List < NameValueModel > periodList) {
        admissionIdsForEqEvent.clear();
        periodIdsForEqEvent.clear();
        for (NameValueModel nameValueModel: periodList) {
            admissionIdsForEqEvent.add(nameValueModel.getId());
            periodIdsForEqEvent.add(nameValueModel.getSecondId());
        }
    }

    /**
     * Only students still REGULAR in the given periods, admissions and sections are loaded. They
     * are moved to EX and saved in one updateAll. Students in any other status are left as they
     * are.
     */
    private void updateProgramBatchStudentToEX(
            List < Long > sectionIds,
            List < Long > periodIdsForEqEvent,
            List < Long > admissionIdsForEqEvent) {

        List < ProgramBatchStudent > programBatchStudents = programBatchStudentDAO.findStudentByAdmissionAndPeriodIds(periodIdsForEqEvent, admissionIdsForEqEvent, StudentResultStatusEnum.REGULAR, sectionIds);

        if (CollectionUtils.isNotEmpty(programBatchStudents)) {
            for (ProgramBatchStudent programBatchStudent: programBatchStudents) {
                programBatchStudent.setStudentResultStatus(StudentResultStatusEnum.EX);
            }
            programBatchStudentDAO.updateAll(programBatchStudents);
        }

    }

    /**
     * admissionIds is a set, so an admission already added for its event is not duplicated.
     * courseIds and courseVariantIds are lists and may repeat.
     */
    private void setAcademicValue(List < Long > courseIds, Set < Long > admissionIds, List < Long > courseVariantIds, ExaminationResult result, EvaluationSequenceDetail evaluationSequenceDetail, Admission admission, CourseVariant courseVariant) {
        courseVariantIds.add(courseVariant.getId());
        setExamUniqueCode(result, evaluationSequenceDetail);
        admissionIds.add(admission.getId());
        courseIds.add(result.getCourseId());
    }

    private void setExamUniqueCode(ExaminationResult result, EvaluationSequenceDetail evaluationSequenceDetail) {
        // A null anonymity flag counts as not anonymous, and no code is set.
        if (evaluationSequenceDetail.getWhetherEvalAnonymous() != null && evaluationSequenceDetail.getWhetherEvalAnonymous()) {
            String uniqueCode = generateExamUniqueCode();
            // Only an explicit FALSE from the uniqueness check forces a new code. TRUE or null
            // accepts the current one.
            while (Boolean.FALSE.equals(examinationResultDAO.examUniqueCodeUniqueness(uniqueCode))) {
                uniqueCode = generateExamUniqueCode();
            }
            result.setExamUniqueCode(uniqueCode);
        }
    }

    private void updateForAtKt(
            List < Long > sectionIds,
            List < Long > periodIdsForEqEvent,
            List < Long > admissionIdsForEqEvent,
            ExaminationResult result,
            Admission admission,
            ProgramBatchPeriodConfiguration period,
            Section section) {

        result.setIsCarryforward(false);

        periodIdsForEqEvent.add(period.getId());
        admissionIdsForEqEvent.add(admission.getId());

        if (section != null) {
            sectionIds.add(section.getId());
        }
    }

    private EvaluationSequenceDetail getEvent(Map < Long, EvaluationSequenceDetail > eventMap, EvaluationSequenceDetail resultEvent) {
        // A result with no event, or an event without an id, gets a blank detail whose flags are
        // all null. The anonymous, equivalent and marksheet checks then read as false. A known id
        // that is missing from eventMap yields null.
        EvaluationSequenceDetail evaluationSequenceDetail = (resultEvent != null && resultEvent.getId() != null) ? eventMap.get(resultEvent.getId()) : new EvaluationSequenceDetail();
        return evaluationSequenceDetail;
    }

    @Deprecated
    private void examAttemptCalculation(List < ExaminationResult > examinationResults, Set < Long > admissionIds, List < Long > courseVariantIds, List < Long > periodIds, List < Long > sectionIds, List < Long > courseIds, Set < Long > eventIds, Boolean status) {
        if (Boolean.TRUE.equals(status)) {

            List < ExamDetentionModel > examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(new ArrayList <> (admissionIds), courseVariantIds, periodIds, sectionIds, new ArrayList <> (eventIds));
            if (examDetentionModels != null && examDetentionModels.isEmpty()) {

                List < NameValueModel > studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList <> (admissionIds), courseIds);
                for (NameValueModel studentCourseEnrollment: studentCourseEnrollments) {
                    if (studentCourseEnrollment.getByteData() != null) {
                        studentCourseEnrollment.setByteData((byte)(studentCourseEnrollment.getByteData() + 1));
                    }
                }
                studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
            } else {
                Map < String, ExamDetentionModel > uniqueResultMap = new HashMap <> ();
                admissionIds = new HashSet<>();
                for (ExamDetentionModel examDetentionModel: examDetentionModels) {
                    uniqueResultMap.put(examDetentionModel.getAdmissionId() + "-" + examDetentionModel.getCourseVariantId() + "-" + examDetentionModel.getPeriodId() + "-" + examDetentionModel.getSectionId(), examDetentionModel);
                }

                Map < Long, EvaluationSequenceDetail > eventMap = getEventMap(examinationResults);
                for (ExaminationResult examinationResult: examinationResults) {
                    EvaluationSequenceDetail evaluationSequenceDetail = eventMap.get(examinationResult.getEvaluationSequenceDetail().getId());

                    if (!Boolean.TRUE.equals(evaluationSequenceDetail.getWhetherDetailSeqEquivalent()) &&
                            uniqueResultMap.containsKey(examinationResult.getAdmission().getId() + "-" + examinationResult.getCourseVariant().getId() + "-" + examinationResult.getPeriod().getId() + "-" + examinationResult.getSection().getId())) {
                        continue;
                    }
                    admissionIds.add(examinationResult.getAdmission().getId());
                }

                if (!admissionIds.isEmpty()) {

                    List < NameValueModel > studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList <> (admissionIds), courseIds);
                    for (NameValueModel studentCourseEnrollment: studentCourseEnrollments) {
                        if (studentCourseEnrollment.getByteData() != null) {
                            studentCourseEnrollment.setByteData((byte)(studentCourseEnrollment.getByteData() + 1));
                        }
                    }
                    studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);

                    examinationResultDAO.updateExamResultForCarryForward(periodIds, new ArrayList <> (admissionIds), new ArrayList <> (eventIds), courseVariantIds, false);
                }
            }
        }
    }

    private String generateExamUniqueCode() {
        SecureRandom rand = new SecureRandom();

        final int low = 10000000;
        final int high = 99999999;
        // nextInt excludes its bound, so codes run from 10000000 to 99999998 and always have eight
        // digits.
        Integer randNumber = rand.nextInt(high - low) + low; // select random number between low and high
        return randNumber.toString();
    }

    /**
     * The reset covers every result in the evaluation plans that own the saved events, for these
     * admissions, not only the saved rows. Course and section ranks are cleared together with the
     * done flag.
     */
    private void changeCaluculationDoneStatus(Set < Long > events, Set < Long > admissionIds, List < Long > notForEvent) {
        if (events != null && !events.isEmpty() && admissionIds != null && !admissionIds.isEmpty()) {

            List < Long > eventss = new ArrayList <> (events);
            List < Long > planIds = evaluationSequenceDetailDAO.findEvaluationPlanIdByEventIds(eventss);

            List < Long > addIds = new ArrayList <> (admissionIds);
            List < ExaminationResult > results = examinationResultDAO.findAllExamByPlansAndAdmissions(planIds, addIds, notForEvent);

            List < ExaminationResult > updateList = new ArrayList <> (results.size());

            for (ExaminationResult examinationResult: results) {

                examinationResult.setCourseRank(null);
                examinationResult.setSectionRank(null);
                examinationResult.setCalculationDone(false);
                updateList.add(examinationResult);
            }
            examinationResultDAO.updateAll(updateList);

        }
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List < ExaminationDashboardProgramWiseDetailsModel > findAllEvaluationReportCourseBasedByEventselection(DataListCriteria dataListCriteria,
            Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId, List < Long > admissionIds, List < Long > sectionIds, List < Long > studentIds, Long alId) {
        // Read-only pass-through to the DAO with the same arguments.
        return examinationResultDAO.findAllEvaluationReportCourseBasedByEventselection(dataListCriteria,
                programId, batchId, periodId, courseId, courseVariantId, admissionIds, sectionIds, studentIds, alId);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List < ExaminationResult > mapStudentWithEvaluationGroup(List < ExaminationResult > examinationResults, Boolean isFromJob) {
        List < ExaminationResult > returnList = new ArrayList <> ();
        Long eventId = null;
        Long courseVariantId = null;
        Long sectionId = null;
        Long periodId = null;
        JOB_LOGGER.info("mapStudentWithEvaluationGroup Size of Loop Array :: {} ", examinationResults.size());
        JOB_LOGGER.info("mapStudentWithEvaluationGroup Loop Started....");
        int counter = examinationResults.size();
        Collection < Long > eventIds = new HashSet <> (counter);
        Collection < Long > courseVariantIds = new HashSet <> (counter);
        Collection < Long > sectionIds = new HashSet <> (counter);
        Collection < Long > periodIds = new HashSet <> (counter);
        Map < String, ExamNameValueModel > groupDetailMap = new HashMap <> (counter);
        Map < String, List < ExamNameValueModel >> gdbcMap = new HashMap <> (counter);

        updateCollections(examinationResults, eventIds, courseVariantIds, sectionIds, periodIds);

        List < EvaluationSequenceDetail > eventList = evaluationSequenceDetailService.findAll(eventIds);

        Map < Long, EvaluationSequenceDetail > eventMap = getEventMapForMapping(eventList);
        // Group detail maps are loaded only when at least one loaded event is part of an
        // evaluation group. Otherwise both maps stay empty.
        boolean anyTrue = eventList.stream().anyMatch(e -> Boolean.TRUE.equals(e.getPartOfEvaluationGroup()));
        if (anyTrue) {
            getGroupDetailMap(eventIds, courseVariantIds, sectionIds, periodIds, groupDetailMap);
            getGroupDateBatchCenterMap(eventIds, courseVariantIds, sectionIds, periodIds, gdbcMap);
        }

        for (ExaminationResult examinationResult: examinationResults) {
            eventId = examinationResult.getEvaluationSequenceDetail().getId();
            EvaluationSequenceDetail eventDetail = eventMap.get(eventId);
            // The result now points at the stored event loaded above instead of the incoming
            // reference.
            examinationResult.setEvaluationSequenceDetail(eventDetail);
            if (Boolean.TRUE.equals(eventDetail.getPartOfEvaluationGroup())) {
                String groupDetailMapKey1 = getGroupDetailMapKey1(examinationResult);
                ExamNameValueModel evalGroupDetailModel = groupDetailMap.get(groupDetailMapKey1);
                if (evalGroupDetailModel != null) {
                    List < ExamNameValueModel > gdbc = gdbcMap.get(groupDetailMapKey1);
                    processEvaluationGroupList(evalGroupDetailModel, examinationResult, gdbc, returnList);
                } else {
                    String groupDetailMapKey2 = getGroupDetailMapKey2(examinationResult);
                    ExamNameValueModel evalGroupDetailModelForCreate = groupDetailMap.get(groupDetailMapKey2);
                    sectionId = examinationResult.getSection().getId();
                    periodId = examinationResult.getPeriod().getId();
                    courseVariantId = examinationResult.getCourseVariant().getId();
                    if (evalGroupDetailModelForCreate != null) {
                        //Part of an evaluation group but without mapping data for this key, so create the mapping records
                        processForMissingPeriodConfig(returnList, examinationResult, sectionId, periodId, courseVariantId, eventId);
                    } else {
                        examinationResult.setWhetherExamAttended(true);
                        examinationResult.setWhetherRevaluation(false);
                        examinationResult.setCalculationDone(false);
                        examinationResult.setAdmission(examinationResult.getAdmission());
                        returnList.add(examinationResult);
                    }
                }
            } else {
                examinationResult.setWhetherExamAttended(true);
                examinationResult.setWhetherRevaluation(false);
                examinationResult.setCalculationDone(false);
                examinationResult.setAdmission(examinationResult.getAdmission());
                returnList.add(examinationResult);
            }
            // Results are persisted here only when isFromJob is TRUE. A null isFromJob is treated
            // as false.
            if (Boolean.TRUE.equals(isFromJob)) {
                this.create(examinationResult);
            }
            // This is set after the optional create, so the input result leaves with the flag
            // false whichever branch ran.
            examinationResult.setCalculationDone(false);

            // Counts down from the input size, so the log shows how many results are left.
            counter--;
            JOB_LOGGER.info("examinationResults creation process Remaning :: {} ", counter);
        }
        JOB_LOGGER.info("mapStudentWithEvaluationGroup Loop End....");
        return returnList;
    }

    /**
     * These creation steps must run in this order. The batch, center and date ids returned by the
     * earlier calls are what createGroupDateBatchCenter links.
     */
    private void processForMissingPeriodConfig(List < ExaminationResult > returnList, ExaminationResult examinationResult, Long sectionId, Long periodId, Long courseVariantId, Long eventId) {
        Long groupScheduleBatchIds = null;
        Long evaluationGroupCenterIds = null;

        createEvaluationGroupSequence(periodId, examinationResult);

        groupScheduleBatchIds = createGroupScheduleBatch(eventId, periodId, courseVariantId, examinationResult, groupScheduleBatchIds);

        evaluationGroupCenterIds = createEvaluationGroupCenter(eventId, periodId, courseVariantId, examinationResult, evaluationGroupCenterIds);

        List < Long > createdIds = createEvaluationGroupScheduleDates(eventId, courseVariantId, examinationResult);

        createGroupDateBatchCenter(groupScheduleBatchIds, evaluationGroupCenterIds, createdIds);

        // The lookups are repeated into fresh maps for this result's single event, period, section
        // and course variant only. The caller's maps are not updated.
        List < Long > eventIds = Collections.singletonList(eventId);
        List < Long > periodIds = Collections.singletonList(periodId);
        List < Long > sectionIds = Collections.singletonList(sectionId);
        List < Long > courseVariantIds = Collections.singletonList(courseVariantId);
        Map < String, ExamNameValueModel > groupDetailMap = new HashMap <> ();
        Map < String, List < ExamNameValueModel >> gdbcMap = new HashMap <> ();

        getGroupDetailMap(eventIds, courseVariantIds, sectionIds, periodIds, groupDetailMap);
        getGroupDateBatchCenterMap(eventIds, courseVariantIds, sectionIds, periodIds, gdbcMap);

        String groupDetailMapKey1 = getGroupDetailMapKey1(examinationResult);
        ExamNameValueModel evalGroupDetailModel = groupDetailMap.get(groupDetailMapKey1);

        if (evalGroupDetailModel != null) {

            List < ExamNameValueModel > gdbc = gdbcMap.get(groupDetailMapKey1);
            processEvaluationGroupList(evalGroupDetailModel, examinationResult, gdbc, returnList);
        } else {
            // If the mapping is still not found after creation, the result is returned unmapped.
            returnList.add(examinationResult);
        }
    }

    /**
     * Each row is stored under both its key1 and its key2, so callers can look it up by either. A
     * later row with the same key replaces the earlier one. The passed map is filled in place and
     * also returned.
     */
    private Map < String, ExamNameValueModel > getGroupDetailMap(Collection < Long > eventIds, Collection < Long > courseVariantIds, Collection < Long > sectionIds, Collection < Long > periodIds, Map < String, ExamNameValueModel > groupDetailMap) {
        List < ExamNameValueModel > groupDetailsList = evaluationGroupSequenceDAO.findAllEvaluationGroupDetails(eventIds, courseVariantIds, sectionIds, periodIds);
        for (ExamNameValueModel model: groupDetailsList) {
            String key1 = getKey1(model);
            String key2 = getKey2(model);
            groupDetailMap.put(key1, model);
            groupDetailMap.put(key2, model);
        }
        return groupDetailMap;
    }

}
