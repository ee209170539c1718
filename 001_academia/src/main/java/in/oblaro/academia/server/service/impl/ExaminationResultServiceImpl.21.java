package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSManageMarksModerationModel;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExamResultResourceMappingDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.GroupHomeworkAssignmentAssessmentDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.service.DeleteMarkEntryService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for examination results: lists and saves marks moderation at the three assessment-scheme
 * levels, and deletes result data when students are un-enrolled or de-enrolled.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {
    private static final Logger EXAM_LOGGER = LogManager.getLogger("ExaminationLogger");

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ExaminationResultHistoryDAO examinationResultHistoryDAO;

    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

    @Autowired
    private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    @Autowired
    private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

    @Autowired
    @Qualifier("groupHomeworkAssignmentAssessmentDAO")
    private GroupHomeworkAssignmentAssessmentDAO groupHomeworkAssignmentAssessmentDAO;

    @Autowired
    private DeleteMarkEntryService deleteMarkEntryService;

    @Autowired
    private ExamResultResourceMappingDAO examResultResourceMappingDAO;

    private static final Logger UPDATE_STATUS_JOB_LOGGER = LogManager.getLogger("UpdateStatusOfExpireStudents");
    /**
     * Held around the deletion block of both deletion paths, so that within this service instance
     * only one thread runs the delete sequence at a time.
     */
    private ReentrantLock resultLock = new ReentrantLock();

    /**
     * Picks the rank DAO by levelName, compared without regard to case. A blank or unknown level
     * returns an empty list. Each row is tagged with levelName exactly as passed.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ManageMarksModerationModel> findAllManageMarksModeration(DataListCriteria dataListCriteria, Long programId, Long batchId, Long courseId, List<Long> courseVariantIds, Long evaluationPlanId, Long periodId, Long academyLocationId, String levelName, Long levelId) {

        List<ManageMarksModerationModel> returnList = new ArrayList<>();
        if (StringUtils.isNotBlank(levelName)) {
            if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
                List<ManageMarksModerationModel> evaluationTypeList = evaluationPlanLevelOneRankDAO.findAllManageMarksModerationLevelOne(dataListCriteria, programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelId);
                for (ManageMarksModerationModel model : evaluationTypeList) {
                    model.setAssessmentSchemeLevel(levelName);
                    returnList.add(model);
                }
            }
            if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
                List<ManageMarksModerationModel> evaluationSubTypeList = evaluationPlanLevelTwoRankDAO.findAllManageMarksModerationLevelTwo(dataListCriteria, programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelId);
                for (ManageMarksModerationModel model : evaluationSubTypeList) {
                    model.setAssessmentSchemeLevel(levelName);
                    returnList.add(model);
                }
            }
            if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
                List<ManageMarksModerationModel> evalMethodList = evaluationSequenceRankDAO.findAllManageMarksModerationByLevelSeq(dataListCriteria, programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelId);
                for (ManageMarksModerationModel model : evalMethodList) {
                    model.setAssessmentSchemeLevel(levelName);
                    returnList.add(model);
                }
            }
        }
        return returnList;
    }

    /* (non-Javadoc)
     * @see in.oblaro.academia.server.service.ExaminationResultService#updateModerationMarks(in.oblaro.academia.common.wsentity.WSManageMarksModerationModel)
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean updateModerationMarks(WSManageMarksModerationModel data) {

        // Keyed by moderation row id. With duplicate ids, the last entry in the request wins.
        Map<Long, WSManageMarksModerationModel> dataMap = new HashMap<>();
        List<Long> periodIds = new ArrayList<>();
        List<Long> admissionIds = new ArrayList<>();
        List<Long> courseVariantIds = new ArrayList<>();
        data.getEvaluationPlanId();
        if (data.getAdmissionIds() != null && !data.getAdmissionIds().trim().equalsIgnoreCase("")) {
            admissionIds = Arrays.asList(DAOUtil.toLongArray(data.getAdmissionIds()));
        }
        if (data.getPeriodIds() != null && !data.getPeriodIds().trim().equalsIgnoreCase("")) {
            periodIds = Arrays.asList(DAOUtil.toLongArray(data.getPeriodIds()));
        }
        if (data.getCourseVariantIds() != null && !data.getCourseVariantIds().trim().equalsIgnoreCase("")) {
            courseVariantIds = Arrays.asList(DAOUtil.toLongArray(data.getCourseVariantIds()));
        }
        // A null moderation data list throws here.
        for (WSManageMarksModerationModel model : data.getModerationData()) {
            dataMap.put(model.getId(), model);
        }
        Boolean status = false;

        // A null level name throws here. An unknown level changes nothing and returns false.
        if (data.getLevelName().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
            List<Long> ids = new ArrayList<>(dataMap.keySet());
            List<EvaluationPlanLevelOneRank> ranks = evaluationPlanLevelOneRankDAO.findAll(ids);
            for (EvaluationPlanLevelOneRank rank : ranks) {
                // Rows are fetched by this map's keys, so each returned rank has an entry.
                // Requested ids with no row are skipped without notice.
                rank.setModerationReason(dataMap.get(rank.getId()).getModerationReason());
                rank.setModerationPoints(dataMap.get(rank.getId()).getModerationPoints());
                evaluationPlanLevelOneRankDAO.update(rank);
            }
            status = true;
        } else if (data.getLevelName().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
            List<Long> ids = new ArrayList<>(dataMap.keySet());
            List<EvaluationPlanLevelTwoRank> ranks = evaluationPlanLevelTwoRankDAO.findAll(ids);
            for (EvaluationPlanLevelTwoRank rank : ranks) {
                rank.setModerationReason(dataMap.get(rank.getId()).getModerationReason());
                rank.setModerationPoints(dataMap.get(rank.getId()).getModerationPoints());
                evaluationPlanLevelTwoRankDAO.update(rank);
            }
            status = true;
        } else if (data.getLevelName().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
            List<Long> ids = new ArrayList<>(dataMap.keySet());
            List<EvaluationSequenceRank> ranks = evaluationSequenceRankDAO.findAll(ids);
            for (EvaluationSequenceRank rank : ranks) {
                rank.setModerationReason(dataMap.get(rank.getId()).getModerationReason());
                rank.setModerationPoints(dataMap.get(rank.getId()).getModerationPoints());
                evaluationSequenceRankDAO.update(rank);
            }
            status = true;
        }

        return status;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean doCourseUnEnrollDeEnroll(List<Long> admissionIds, List<Long> courseVariantIds,
                                            Boolean whetherUnEnroll, Long sectionId, Long periodId,
                                            Boolean status, Boolean deEnrollFromOtherScheme, String eventTrigger, ProgramTransferModel model) {
        // A null model is replaced so that the logging and the retain-data check below can read
        // it.
        if (model == null) {
            model = new ProgramTransferModel();
        }
        Set<Long> set = new LinkedHashSet<>();
        // When status is false and no course variants are given, nothing is looked up or deleted.
        if (!status && (courseVariantIds == null || courseVariantIds.isEmpty())) {
            return false;
        }
        EXAM_LOGGER.info(model.toString());


        // Leave of absence is checked first and wins over the retain flag. Otherwise deletion runs
        // only when the retain flag is exactly FALSE. A null or TRUE flag returns false and
        // deletes nothing.
        if (eventTrigger != null && StringUtils.equalsIgnoreCase(eventTrigger, "LEAVE_OF_ABSENCE")) {
            EXAM_LOGGER.info("LEAVE_OF_ABSENCE Case ");
            return leaveOfAbsenseCase(admissionIds, courseVariantIds, whetherUnEnroll, sectionId, periodId, status, deEnrollFromOtherScheme, set);
        } else if (Boolean.FALSE.equals(model.getWhetherRetainExaminationData())) {

            EXAM_LOGGER.info("generalDeletionCaseOnTransfer with WhetherRetainExaminationData = false ");
            return generalDeletionCaseOnTransfer(admissionIds, courseVariantIds, whetherUnEnroll, sectionId, periodId, status, deEnrollFromOtherScheme, set);

        }
        return false;
    }

    private boolean generalDeletionCaseOnTransfer(List<Long> admissionIds, List<Long> courseVariantIds,
                                                  Boolean whetherUnEnroll, Long sectionId, Long periodId,
                                                  Boolean status, Boolean deEnrollFromOtherScheme, Set<Long> set) {
        boolean sucess = false;
        List<Long> resultIds = examinationResultDAO.getResultIdsByCriteria(admissionIds, courseVariantIds, whetherUnEnroll, sectionId, periodId, status);

        // With no matching results, nothing is deleted, not even the extra ids gathered below, and
        // the method returns false.
        if (!resultIds.isEmpty()) {
            try {
                resultLock.lock();


                List<Long> groupHWAssessmentIds = groupHomeworkAssignmentAssessmentDAO.getAllGroupHoweworkAssignmentAssessment(resultIds);
                if (!(groupHWAssessmentIds == null || groupHWAssessmentIds.isEmpty())) {
                    groupHWAssessmentIds.removeAll(Collections.singleton(null));
                    groupHomeworkAssignmentAssessmentDAO.deleteAll(groupHWAssessmentIds);
                }

                if (!whetherUnEnroll) {
                    // Runs only on de-enroll (whetherUnEnroll false). Mark entries are deleted one
                    // result at a time, and resultIDs logs and swallows each failure, so one
                    // failing result does not stop the others.
                    resultIds.forEach(resultId -> resultIDs(admissionIds, resultIds, resultId));

                    List<Long> remarkIds = evaluationStudentRemarkDAO.findIdsByCVIdsAndAdmIds(admissionIds, courseVariantIds);
                    evaluationStudentRemarkDAO.deleteAll(remarkIds);
                }

                // Adds results for the same admissions and period with the flag fixed to true,
                // whatever the course variant. Nulls are stripped only after this step.
                resultIds.addAll(examinationResultDAO.getResultIdsByCriteria(admissionIds, periodId, true));

                resultIds.removeAll(Collections.singleton(null));

                // Ids added here come after the null removal and go straight into the set.
                if (deEnrollFromOtherScheme) {
                    resultIds.addAll(examinationResultDAO.getResultIdsByCriteria(admissionIds, periodId, whetherUnEnroll));
                }
                // The set is a fresh LinkedHashSet from the caller, so this drops duplicates and
                // keeps first-seen order. For example, [5, 7] plus [5, 9] becomes [5, 7, 9].
                set.addAll(resultIds);
                resultIds.clear();
                resultIds.addAll(set);
                // Rows that point at results (resource mappings, then history) are deleted before
                // the results themselves.
                examinationResultHistory(admissionIds, resultIds);
                sucess = true;
            } catch (Exception e) {
                // Any exception is logged and swallowed, so the caller gets false instead of an
                // exception.
                UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Error on ExaminationResultIds: {} :: {} : {} ", resultIds, " AdmissionIds : ", admissionIds, e);
            } finally {
                resultLock.unlock();
                UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Records Deleted Successfully ");
            }
        }
        return sucess;
    }

    private boolean leaveOfAbsenseCase(List<Long> admissionIds, List<Long> courseVariantIds, Boolean whetherUnEnroll, Long sectionId, Long periodId, Boolean status, Boolean deEnrollFromOtherScheme, Set<Long> set) {
        List<ExaminationResult> examinationResults = examinationResultDAO.getResultIdsByCriteriaForLOA(admissionIds, courseVariantIds, whetherUnEnroll, sectionId, periodId, status);
        boolean sucess = false;
        Boolean wheatherCalculationDone = false;
        List<Long> resultIds = new ArrayList<>(examinationResults.size());
        for (ExaminationResult examinationResult : examinationResults) {
            resultIds.add(examinationResult.getId());
            if (examinationResult.getFinalMarks() != null) {
                wheatherCalculationDone = true;
            }
        }
        // Under leave of absence, if any matched result already has final marks, nothing is
        // deleted and the method returns false.
        if (!wheatherCalculationDone && !resultIds.isEmpty()) {

            try {
                resultLock.lock();


                List<Long> groupHWAssessmentIds = groupHomeworkAssignmentAssessmentDAO.getAllGroupHoweworkAssignmentAssessment(resultIds);
                if (!(groupHWAssessmentIds == null || groupHWAssessmentIds.isEmpty())) {
                    groupHWAssessmentIds.removeAll(Collections.singleton(null));
                    groupHomeworkAssignmentAssessmentDAO.deleteAll(groupHWAssessmentIds);
                }

                if (!whetherUnEnroll) {
                    resultIds.forEach(resultId -> resultIDs(admissionIds, resultIds, resultId));

                    List<Long> remarkIds = evaluationStudentRemarkDAO.findIdsByCVIdsAndAdmIds(admissionIds, courseVariantIds);
                    evaluationStudentRemarkDAO.deleteAll(remarkIds);
                }

                resultIds.addAll(examinationResultDAO.getResultIdsByCriteria(admissionIds, periodId, true));

                resultIds.removeAll(Collections.singleton(null));

                if (deEnrollFromOtherScheme) {
                    resultIds.addAll(examinationResultDAO.getResultIdsByCriteria(admissionIds, periodId, whetherUnEnroll));
                }
                set.addAll(resultIds);
                resultIds.clear();
                resultIds.addAll(set);
                examinationResultHistory(admissionIds, resultIds);
                sucess = true;
            } catch (Exception e) {
                UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Error on ExaminationResultIds : {} :: {} : {} ", resultIds, " AdmissionIds : ", admissionIds, e);
            } finally {
                resultLock.unlock();
                UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Records Deleted Successfully ");

            }
        }
        return sucess;
    }

    private void examinationResultHistory(List<Long> admissionIds, List<Long> resultIds) {
        try {
            List<ExamResultResourceMapping> resultResourceMappingList = examResultResourceMappingDAO.findByExaminationResultIds(resultIds);
            if (resultResourceMappingList != null && !resultResourceMappingList.isEmpty()) {
                examResultResourceMappingDAO.deleteAllInstance(resultResourceMappingList);
            }
            examinationResultHistoryDAO.deleteHistoryByResultIds(resultIds);

            examinationResultDAO.deleteByResultIds(resultIds);
        } catch (AcademiaApplicationException e) {
            UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Error on   (Un-Enroll) ExaminationResultIds: {} :: {} : {} ", resultIds, " AdmissionIds : ", admissionIds, e);
        }
    }

    /**
     * Deletes the mark entry of one result. A failure is logged together with the whole id list
     * and admissions, then ignored.
     */
    private void resultIDs(List<Long> admissionIds, List<Long> resultIds, Long resultId) {
        try {
            deleteMarkEntryService.deleteMarkEntry(resultId, false);
        } catch (Exception e) {
            UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Error on (De-Enroll)  ExaminationResultIds: {} :: {} : {} ", resultIds, " AdmissionIds : ", admissionIds, e);
        }
    }
}
