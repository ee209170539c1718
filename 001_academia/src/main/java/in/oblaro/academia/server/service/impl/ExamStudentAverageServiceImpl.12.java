package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentLevelRemarkStatusDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for exam student averages. It lists evaluation level names with a check flag for
 * publishing results and for remarks, and saves condonation decisions to plan ranks, mark sheets,
 * the student's average record and the program batch record.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage>
        implements ExamStudentAverageService {
    @Autowired
    @Qualifier("examStudentAverageDAO")
    private ExamStudentAverageDAO examStudentAverageDAO;

    @Autowired
    private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

    @Autowired
    private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

    @Autowired
    private EvaluationSequenceDAO evaluationSequenceDAO;

    @Autowired
    private EvaluationPlanDAO evaluationPlanDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

    @Autowired
    private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

    @Autowired
    private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

    @Autowired
    private StudentLevelRemarkStatusDAO studentLevelRemarkStatusDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private MarkSheetDAO marksheetDAO;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamStudentAverageDetail> findAllExamStudentAverageDetails(List<Long> examStudentAverageIds, String levelName, String levelValue,
                                                                           List<Long> levelIds) {
        // The DAO takes levelIds before levelName and levelValue, which is not the order this
        // method receives them in.
        return examStudentAverageDAO.findAllExamStudentAverageDetails(examStudentAverageIds, levelIds, levelName,
                levelValue);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamStudentAverage> findAllExamStudentAverage(List<Long> examStudentAverageIds) {
        return examStudentAverageDAO.findAllExamStudentAverage(examStudentAverageIds);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllExamPublishResultLevelName(String evaluationLevel, Long programId, Long batchId, Long periodId,
                                                                  Long evaluationPlanId, Boolean whetherCalculateAverage, Boolean isGroupBy, List<Long> sectionIds, Boolean isLoader) {
        List<NameValueModel> returnList = new ArrayList<>();
        List<Long> evaluationIds = new ArrayList<>();
        if(isLoader==null)
            isLoader = false;

        evaluationIds.add(evaluationPlanId);
        if (evaluationIds != null && !evaluationIds.isEmpty() && evaluationLevel != null && !evaluationLevel.equals("")) {
            if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
                // Plan-level rows are returned exactly as the DAO gives them, without the PENDING
                // check flag.
                returnList = evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(null, null, null, periodId, evaluationIds,
                        whetherCalculateAverage);
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);

                // The TreeMap keeps one row per distinct value, sorted ascending by value. A later
                // row with the same value replaces the earlier one.
                Map<String, NameValueModel> seqList = new TreeMap<>();
                for (NameValueModel nameValueModel : nameValueModelList) {
                    nameValueModel.setCheck(true);
                    // getCode() must be non-null here. A PENDING code clears check, and every
                    // other code sets it to true.
                    if (nameValueModel.getCode().equals("PENDING")) {
                        nameValueModel.setCheck(false);
                    }

                    // When loading, only PENDING rows are kept, and the last one for each value
                    // wins. Otherwise every row is kept, and the last one for each value wins.
                    if (isLoader) {
                        if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        } else if (!nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        }
                    } else {
                        seqList.put(nameValueModel.getValue(), nameValueModel);
                    }
                }

                // Returns new models carrying only id, value and check.
                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);

                Map<String, NameValueModel> seqList = new TreeMap<>();
                for (NameValueModel nameValueModel : nameValueModelList) {
                    nameValueModel.setCheck(true);
                    if (nameValueModel.getCode().equals("PENDING")) {
                        nameValueModel.setCheck(false);
                    }

                    if (isLoader) {
                        if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        } else if (!nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        }
                    } else {
                        seqList.put(nameValueModel.getValue(), nameValueModel);
                    }

                }

                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);

                Map<String, NameValueModel> seqList = new TreeMap<>();
                for (NameValueModel nameValueModel : nameValueModelList) {
                    nameValueModel.setCheck(true);
                    if (nameValueModel.getCode().equals("PENDING")) {
                        nameValueModel.setCheck(false);
                    }

                    if (isLoader) {
                        if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        } else if (!nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        }
                    } else {
                        seqList.put(nameValueModel.getValue(), nameValueModel);
                    }

                }

                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationSequenceDetailDAO.findAllCalculateAverageSequanceDetail(null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy);

                // A HashMap is used here, so event names come back in unspecified order, unlike
                // the sorted TreeMap levels above.
                Map<String, NameValueModel> eventDetailList = new HashMap<>();
                for (NameValueModel nameValueModel : nameValueModelList) {
                    // The DAO's own check is saved into secondCheck before check is overwritten by
                    // the PENDING rule, so this line must stay first.
                    nameValueModel.setSecondCheck(nameValueModel.getCheck());
                    nameValueModel.setCheck(true);
                    // Event rows may have a null code, which leaves check true.
                    if (nameValueModel.getCode() != null && nameValueModel.getCode().equals("PENDING")) {
                        nameValueModel.setCheck(false);
                    }

                    if (isLoader) {
                        if (!eventDetailList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
                            eventDetailList.put(nameValueModel.getValue(), nameValueModel);
                        } else if (!nameValueModel.getCheck()) {
                            eventDetailList.put(nameValueModel.getValue(), nameValueModel);
                        }
                    } else {
                        eventDetailList.put(nameValueModel.getValue(), nameValueModel);
                    }
                }
                // Event rows also carry secondCheck and activeStatus into the result.
                for (Map.Entry<String, NameValueModel> levelIst : eventDetailList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    nameValueModel.setSecondCheck(levelIst.getValue().getSecondCheck());
                    nameValueModel.setActiveStatus(levelIst.getValue().getActiveStatus());
                    returnList.add(nameValueModel);
                }

            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllRemarkLevelName(String evaluationLevel, Long programId, Long batchId, Long periodId, Long evaluationPlanId,
                                                       Boolean whetherCalculateAverage, Boolean isGroupBy, List<Long> sectionIds, Boolean isLoader, Boolean whetherRemark) {
        List<NameValueModel> returnList = new ArrayList<>();
        List<Long> evaluationIds = new ArrayList<>();
        if(isLoader==null)
            isLoader = false;

        // When both batchId and periodId are null, only evaluationPlanId is used. Otherwise
        // evaluationPlanId is ignored and plans are looked up by period. If the course-level
        // lookup finds none, the program-level lookup is used instead.
        if (batchId == null && periodId == null) {
            evaluationIds.add(evaluationPlanId);
        } else {
            evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds,
                    whetherCalculateAverage, null, null);

            if (evaluationIds.isEmpty()) {
                evaluationIds.addAll(evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId, batchId, periodId,
                        sectionIds, null));
            }

        }

        // Unknown or empty levels return an empty list. This method has no EVALUATION_PLAN branch,
        // so that level also returns an empty list.
        if (evaluationIds != null && !evaluationIds.isEmpty() && evaluationLevel != null && !evaluationLevel.equals("")) {

            if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, whetherRemark);

                // A HashMap keyed by value keeps one row per distinct value, and the returned
                // order is unspecified.
                Map<String, NameValueModel> seqList = new HashMap<>();

                for (NameValueModel nameValueModel : nameValueModelList) {
                    // One remark-status query runs per row. An OPEN status clears check, while no
                    // status or any other status leaves check true.
                    NameValueModel returnValue = studentLevelRemarkStatusDAO.findAllLevelForRemark(evaluationLevel, periodId, evaluationIds,
                            null, nameValueModel.getId());
                    nameValueModel.setCheck(true);

                    // When a status is returned, its code must be non-null.
                    if ((returnValue != null) && returnValue.getCode().equals("OPEN")) {
                        nameValueModel.setCheck(false);
                    }

                    // Here a row with check false is kept only if its value is not yet present,
                    // while a row with check true always replaces it. A closed entry therefore
                    // wins over an open one with the same value.
                    if (isLoader && whetherRemark) {
                        if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        }
                        if(nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        }
                    } else {
                        seqList.put(nameValueModel.getValue(), nameValueModel);
                    }
                }

                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }

            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, whetherRemark);

                Map<String, NameValueModel> seqList = new HashMap<>();

                for (NameValueModel nameValueModel : nameValueModelList) {
                    NameValueModel returnValue = studentLevelRemarkStatusDAO.findAllLevelForRemark(evaluationLevel, periodId, evaluationIds,
                            null, nameValueModel.getId());
                    nameValueModel.setCheck(true);

                    if ((returnValue != null) && returnValue.getCode().equals("OPEN")) {
                        nameValueModel.setCheck(false);
                    }

                    // Unlike the level-one branch, only rows with check false are kept when
                    // loading, and a later one replaces an earlier one with the same value.
                    if (isLoader) {
                        if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        } else if (!nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        }
                    } else {
                        seqList.put(nameValueModel.getValue(), nameValueModel);
                    }
                }

                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, whetherRemark);

                Map<String, NameValueModel> seqList = new HashMap<>();

                for (NameValueModel nameValueModel : nameValueModelList) {
                    NameValueModel returnValue = studentLevelRemarkStatusDAO.findAllLevelForRemark(evaluationLevel, periodId, evaluationIds,
                            null, nameValueModel.getId());
                    nameValueModel.setCheck(true);

                    if ((returnValue != null) && returnValue.getCode().equals("OPEN")) {
                        nameValueModel.setCheck(false);
                    }

                    if (isLoader) {
                        if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        } else if (!nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        }
                    } else {
                        seqList.put(nameValueModel.getValue(), nameValueModel);
                    }
                }

                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }

            }
        }
        return returnList;
    }

    /**
     * Runs in one write transaction, so all rank, mark sheet, average and program batch updates
     * commit together or not at all. planRankData and marksheetData must be non-null. Every key
     * must resolve to an existing row, and every value must be non-null, because both are
     * dereferenced or unboxed directly. Always returns true, so failures show up only as
     * exceptions.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean saveSubjectAssessmentDetails(Map<Long, Boolean> planRankData, Long examStudentAverageId, List<String> statusList,
                                                String batchName, Map<Long, Boolean> marksheetData) {
        // true sets the revised status to CONDONED_SUBJECT_PASS and false sets it to FAIL. The
        // status is stored as the enum's toString(), while statusList below is matched against
        // toValue().
        planRankData.entrySet().stream().forEach(rankModel -> {
            EvaluationPlanRank object = evaluationPlanRankDAO.findById(rankModel.getKey());
            if (rankModel.getValue()) {
                object.setRevisedStatus(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toString());
            } else {
                object.setRevisedStatus(ExamResultStatusEnum.FAIL.toString());
            }
            evaluationPlanRankDAO.update(object);
        });
        // Mark sheets are updated before the average record is read. When examStudentAverageId is
        // null, only ranks and mark sheets change.
        updateMarksheetData(marksheetData);

        if (examStudentAverageId != null) {
            ExamStudentAverage examEntity = examStudentAverageDAO.findById(examStudentAverageId);
            ProgramBatchStudent progBatchStusdent = programBatchStudentDAO.findRecordByAdmissionId(examEntity.getAdmission().getId());
            // A null statusList, or one without the condoned value, falls through to the fail
            // path.
            if (statusList != null && statusList.contains(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toValue())) {
                examEntity.setPromotionStatus(ExamResultStatusEnum.CONDONED_SUBJECT_PASS);
               if(progBatchStusdent!=null)
                progBatchStusdent.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
            } else {
                // A purely numeric batch name is read as a year: "2019" gives FAIL and "2021"
                // gives DNMR. Any other name gives DNMR if it contains "20" anywhere, so "2020-21"
                // gives DNMR and "Batch A" gives FAIL. batchName must be non-null on this path. A
                // digit string beyond int range makes parseInt throw.
                if (StringUtils.isNumeric(batchName)) {
                    if (Integer.parseInt(batchName) >= 2020) {
                        examEntity.setPromotionStatus(ExamResultStatusEnum.DNMR);
                    } else {
                        examEntity.setPromotionStatus(ExamResultStatusEnum.FAIL);
                    }
                } else {
                    if (batchName.contains("20")) {
                        examEntity.setPromotionStatus(ExamResultStatusEnum.DNMR);
                    } else {
                        examEntity.setPromotionStatus(ExamResultStatusEnum.FAIL);
                    }
                }
                // The program batch record is set to FAIL even when the average record is set to
                // DNMR.
                if(progBatchStusdent!=null)
                progBatchStusdent.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
            }
            examStudentAverageDAO.update(examEntity);
            if(progBatchStusdent!=null) {
                // A failed student's succeeding program is the batch's own program. Otherwise it
                // is the program returned by that program's getProgram(). If the needed link is
                // null, the succeeding program is left unchanged.
                if (progBatchStusdent.getStudentProgramExamStatus().equals(StudentProgramExamStatus.FAIL)) {
                    if (progBatchStusdent.getBatch() != null && progBatchStusdent.getBatch().getProgram() != null) {
                        progBatchStusdent.setSucceedingProgram(progBatchStusdent.getBatch().getProgram());
                    }
                } else if (progBatchStusdent.getBatch() != null && progBatchStusdent.getBatch().getProgram() != null) {
                    if (progBatchStusdent.getBatch().getProgram().getProgram() != null) {
                        progBatchStusdent.setSucceedingProgram(progBatchStusdent.getBatch().getProgram().getProgram());
                    }
                }
                programBatchStudentDAO.update(progBatchStusdent);
            }
        }

        return true;
    }

    private void updateMarksheetData(Map<Long, Boolean> marksheetData) {
        marksheetData.entrySet().stream().forEach(marksheetModel -> {
            MarkSheet object = marksheetDAO.findById(marksheetModel.getKey());
            if (marksheetModel.getValue()) {
                object.setStatus(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toString());
            } else {
                object.setStatus(ExamResultStatusEnum.FAIL.toString());
            }
            marksheetDAO.update(object);
        });
    }
}
