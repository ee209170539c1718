package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkExamResultPublishModel;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExamBulkResultPublish;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.ExamBulkResultPublishService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <b>Description: </b><br>
 * Service Implementation for {@link in.oblaro.academia.server.entity.ExamStudentAverage}
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

    /**
     * A named logger, so its output can be routed separately from the class logger through
     * configuration under "BulkExamResultPublishLogger".
     */
    private static final Logger BULKRESULTlOGGER = LogManager.getLogger("BulkExamResultPublishLogger");
    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    /** The evaluation type rank DAO. */
    @Autowired
    private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

    /** The evaluation sub type rank DAO. */
    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    /** The evaluation method rank DAO. */
    @Autowired
    private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

    @Autowired
    private DozerBeanMapper mapper;

    /** The examination result DAO. */
    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ExamBulkResultPublishService examBulkResultPublishService;
    @Autowired
    private QrtzTriggerResource qrtz;
    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    /**
     * Get data for type level grid with pagination
     *
     * @param academicTermId
     * @param evaluationPlanId
     * @param academyLocationId
     * @param evaluationPlanOneId
     * @param programId
     * @param batchId
     * @param periodId
     * @param courseId
     * @param evaluationLevel
     * @param query
     * @param dataListCriteria
     * @return
     */
    private Map<String, Object> typeLevelResultGridData(Long academicTermId, Long evaluationPlanId, Long academyLocationId, Long evaluationPlanOneId,
                                                        Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel, String query, List<Long> academyLocationIds,
                                                        DataListCriteria dataListCriteria) {
        // This call is paged by dataListCriteria and fills the grid page. The call below passes
        // null criteria to fetch every matching row, used only for the total count. For example,
        // 20 rows shown out of 135 gives total 135.
        List<BulkExamResultPublishModel> typeLevelExamResultPublish = evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(academicTermId, academyLocationId, evaluationPlanId,
                evaluationPlanOneId, programId, batchId, periodId, courseId, evaluationLevel, academyLocationIds, dataListCriteria);
        List<BulkExamResultPublishModel> allList = evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(academicTermId, academyLocationId, evaluationPlanId,
                evaluationPlanOneId, programId, batchId, periodId, courseId, evaluationLevel, academyLocationIds, null);
        // Sized to the page, because each fetched row yields exactly one grid row.
        List<WSBulkExamResultPublishModel> returnList = new ArrayList<>(typeLevelExamResultPublish.size());

        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        // Student ids and period ids are appended in the same order, so index i in both lists
        // refers to the same row.
        typeLevelExamResultPublish.stream().forEach(model1->{
            studentIdList.add(model1.getStudentId()); periodIdList.add(model1.getPeriodId());});
        Map<String, Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL));
        // This set holds student ids found by hold type alone, with no period, and complements the
        // period-keyed map above.
        Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL), new HashSet(studentIdList), null);
        for (ExamResultPublishModel model : typeLevelExamResultPublish) {
            WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);
            // The flag is only ever set to true, never cleared, so rows without a hold keep
            // whatever value the mapper produced.
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || studentHoldIds.contains(model.getStudentId()))
                list.setWhetherResultPublishHold(true);
            // evaluationLevel is a parameter, not captured by a lambda, so it can be reassigned
            // here. Once the first row sets the default "EVALUATION_TYPE", every later row keeps
            // it.
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_TYPE";
            }
            list.setEvaluationLevel(evaluationLevel);
            returnList.add(list);
        }
        Map<String, Object> returnMap = buildReturnMap(allList.size(), returnList);
        return returnMap;
    }

    /**
     * To Get data for SubTypeLevel Grid return list
     *
     * @param academicTermId
     * @param academyLocationId
     * @param evaluationPlanId
     * @param evaluationPlanTwoId
     * @param programId
     * @param batchId
     * @param periodId
     * @param courseId
     * @param evaluationLevel
     * @param query
     * @param dataListCriteria
     * @return
     */
    private Map<String, Object> subTypeLevelResultGridData(Long academicTermId, Long academyLocationId,
                                                           Long evaluationPlanId, Long evaluationPlanTwoId,
                                                           Long programId, Long batchId, Long periodId,
                                                           List<Long> courseId, String evaluationLevel, String query, List<Long> academyLocationIds,
                                                           DataListCriteria dataListCriteria) {
        List<BulkExamResultPublishModel> subTypeLevelResultGridData = evaluationPlanLevelTwoRankDAO.subTypeLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId,
                evaluationPlanTwoId, programId, batchId, periodId, courseId, evaluationLevel, academyLocationIds, dataListCriteria);
        // Same query without paging criteria, so total counts all matching rows rather than the
        // page size.
        long total =  evaluationPlanLevelTwoRankDAO.subTypeLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId,
                evaluationPlanTwoId, programId, batchId, periodId, courseId, evaluationLevel, academyLocationIds, null).size();
        List<WSBulkExamResultPublishModel> returnList = new ArrayList<>(subTypeLevelResultGridData.size());
        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        populateStudentAndPeriodLists(subTypeLevelResultGridData, studentIdList, periodIdList);
        // Period-keyed holds for this level combine result publish holds with the sub type level
        // hold.
        Map<String, Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL));
        Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL), new HashSet(studentIdList), null);
        subTypeLevelResultGridData.forEach(model -> {
            WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || studentHoldIds.contains(model.getStudentId()))
                list.setWhetherResultPublishHold(true);
            // evaluationLevel is captured by this lambda and must stay effectively final. The
            // default is therefore set on each row instead of by reassigning the parameter.
            if (StringUtils.isEmpty(evaluationLevel))
                list.setEvaluationLevel("EVALUATION_SUB_TYPE");
            else
                list.setEvaluationLevel(evaluationLevel);
            returnList.add(list);
        });
         Map<String, Object> returnMap = buildReturnMap(total, returnList);
        return returnMap;
    }
    private Map<String, Object> methodLevelResultGridData(Long academicTermId,
                                                          Long academyLocationId,
                                                          Long evaluationPlanId,
                                                          Long evaluationSequenceId,
                                                          Long programId,
                                                          Long batchId, Long periodId,
                                                          List<Long> courseId,
                                                          String evaluationLevel, String query, List<Long> academyLocationIds,
                                                          DataListCriteria dataListCriteria) {
        // Fetch the data from the DAO
        List<BulkExamResultPublishModel> methodLevelResultGridData = evaluationSequenceRankDAO.methodLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, evaluationSequenceId,
                programId, batchId, periodId, courseId, query, academyLocationIds, dataListCriteria);
        // Unpaged repeat of the query above; only its size is kept, as the grid total.
        long total =  evaluationSequenceRankDAO.methodLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, evaluationSequenceId,
                programId, batchId, periodId, courseId, query, academyLocationIds, null).size();
        // Extract the student IDs and period IDs from the fetched data
        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        populateStudentAndPeriodLists(methodLevelResultGridData, studentIdList, periodIdList);

        // Get student holds and build the studentHoldMap
        Map<String, Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.METHOD_LEVEL));
        // Period-independent holds for method level, checked together with the period-keyed map.
        Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH,
                FinanceHoldType.METHOD_LEVEL), new HashSet(studentIdList), null);
        // Map to WSBulkExamResultPublishModel and update hold status
        List<WSBulkExamResultPublishModel> returnList = methodLevelResultGridData.stream()
                .map(model -> {
                    WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);

                    if (isStudentOnHold(studentHoldMap, studentHoldIds, model.getStudentId(), model.getPeriodId()))
                        list.setWhetherResultPublishHold(true);

                    // Handle evaluation level
                    if (StringUtils.isEmpty(evaluationLevel)) {
                        list.setEvaluationLevel("EVALUATION_METHOD");
                    } else {
                        list.setEvaluationLevel(evaluationLevel);
                    }
                    // The null check prevents unboxing a null Boolean. Rows with no attendance
                    // value are left without an absent status.
                    if(model.getWhetherExamAttended()!=null && model.getWhetherExamAttended()==false){
                        list.setAbsentDashStatus("ABSENT");
                    }
                    return list;
                })
                .collect(Collectors.toList());

        // Build the return map
        return buildReturnMap(total, returnList);
    }

    /**
     * To get data for Eventlevel grid
     *
     * @param academicTermId
     * @param academyLocationId
     * @param evaluationPlanId
     * @param eventId
     * @param programId
     * @param batchId
     * @param periodId
     * @param courseId
     * @param evaluationLevel
     * @param query
     * @param dataListCriteria
     * @return
     */
    private Map<String, Object> eventLevelResultGridData(Long academicTermId,
                                                         Long academyLocationId,
                                                         Long evaluationPlanId,
                                                         Long eventId,
                                                         Long programId,
                                                         Long batchId, Long periodId,
                                                         List<Long> courseId,
                                                         String evaluationLevel, String query, List<Long> academyLocationIds,
                                                         DataListCriteria dataListCriteria) {
        List<BulkExamResultPublishModel> eventLevelResultGridData = examinationResultDAO.eventLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, eventId, programId,
                batchId, periodId, courseId, query, academyLocationIds, dataListCriteria);
        List<WSBulkExamResultPublishModel> returnList = new ArrayList<>(eventLevelResultGridData.size());
        // Extract the student IDs and period IDs from the fetched data
        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        populateStudentAndPeriodLists(eventLevelResultGridData, studentIdList, periodIdList);

        // Get student holds and build the studentHoldMap
        Map<String, Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.EVENT_LEVEL));
        // Period-independent holds for event level, checked together with the period-keyed map.
        Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH,
                FinanceHoldType.EVENT_LEVEL), new HashSet(studentIdList), null);
        // Map to WSBulkExamResultPublishModel and update hold status
        eventLevelResultGridData.forEach(model->{
            WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);

            if(isStudentOnHold(studentHoldMap, studentHoldIds, model.getStudentId(), model.getPeriodId()))
                list.setWhetherResultPublishHold(true);

            // Handle evaluation level
            if (StringUtils.isEmpty(evaluationLevel)) {
                list.setEvaluationLevel("EVALUATION_EVENT");
            } else {
                list.setEvaluationLevel(evaluationLevel);
            }
            // Same rule as method level: only an explicit false marks the row absent, using the
            // AbsentDashStatusEnum code name.
            if(model.getWhetherExamAttended()!=null && model.getWhetherExamAttended()==false){
                list.setAbsentDashStatus(AbsentDashStatusEnum.ABSENT.getCodeName());
            }
            returnList.add(list);
        });

        // Runs after the page is mapped; only its size is used, as the total across all pages.
        long total =  examinationResultDAO.eventLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, eventId, programId,
                batchId, periodId, courseId, query, academyLocationIds, null).size();
        // Build the return map
        return buildReturnMap(total, returnList);
    }

    // Helper method to build the return map
    private Map<String, Object> buildReturnMap(long total, List<WSBulkExamResultPublishModel> returnList) {
        Map<String, Object> returnMap = new HashMap<>();
        // Callers read the grid through the keys "total" and "data", so these names form part of
        // the response shape.
        returnMap.put("total", total);
        returnMap.put("data", returnList);
        return returnMap;
    }

    // Helper method to populate student and period lists
    private void populateStudentAndPeriodLists(List<BulkExamResultPublishModel> data, List<Long> studentIdList, List<Long> periodIdList) {
        // Keeps both lists index-aligned: position i in each comes from the same row. Null ids are
        // added as they are.
        data.forEach(model -> {
            studentIdList.add(model.getStudentId());
            periodIdList.add(model.getPeriodId());
        });
    }

    // Helper method to get the student hold map
    private Map<String, Boolean> getStudentHoldMap(List<Long> studentIdList, List<Long> periodIdList, List<FinanceHoldType> financeHoldTypeList) {
        List<NameValueModel> studentFinanceHold = whetherResultPublishHold(studentIdList, periodIdList, financeHoldTypeList);

        // Every hold row becomes key id_secondId with value true, and duplicate pairs collapse
        // into one key. Lookups build keys as studentId_periodId, so id and secondId must carry
        // those values in that order for a match.
        return studentFinanceHold.stream()
                .collect(HashMap::new, (a, b) -> a.put(b.getId() + "_" + b.getSecondId(), true), HashMap::putAll);
    }

    // Helper method to check if a student is on hold
    private boolean isStudentOnHold(Map<String, Boolean> studentHoldMap, Set<Long> studentHoldIds, Long studentId, Long periodId) {
        // A row is on hold if its exact student and period pair has a hold, or if the student id
        // appears in the period-independent set. For example, student 7 with a hold in period 3
        // matches "7_3" only, while a student id in the set matches every period.
        return studentHoldMap.containsKey(studentId + "_" + periodId) || studentHoldIds.contains(studentId);
    }

    /**
     * Not read-only because unpublishing updates stored results.
     */
    @Transactional(readOnly = false)
    @Override
    public Boolean bulkExamResultUnPublish(Long academicTermId,
                                           Long academyLocationId,
                                           Long filterPlanId,
                                           Long evaluationPlanId,
                                           Long evaluationPlanOneId,
                                           Long evaluationPlanTwoId,
                                           Long evaluationSequenceId,
                                           Long eventId,
                                           Long programId,
                                           Long batchId,
                                           Long periodId,
                                           List<Long> courseId,
                                           String evaluationLevel,Boolean wheatherResultPublish) {
        List<BulkExamResultPublishModel> bulkExamResultPublishModelList = null;
        List<Long> levelIdList = null;
        // Plan level is chosen only when both evaluationPlanId and filterPlanId are set;
        // evaluationPlanId alone falls through. The remaining branches are tried in order: type,
        // sub type, method. Event level is the fallback even when eventId is null.
        if (evaluationPlanId != null && filterPlanId != null) {
            bulkExamResultPublishModelList = planLevelResult(academicTermId, academyLocationId, evaluationPlanId, programId, batchId, periodId, courseId, evaluationLevel,wheatherResultPublish);
            // Only the level ids of the matched rows are passed on. When no rows match, an empty
            // list is handed to the unpublish update.
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                // Defaults the level name only when the caller sent none, so an explicit
                // evaluationLevel always wins.
                evaluationLevel = "EVALUATION_PLAN";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        } else if (evaluationPlanOneId != null) {
            bulkExamResultPublishModelList = typeLevelResult(academicTermId, evaluationPlanId, evaluationPlanOneId, programId, batchId, periodId, courseId, evaluationLevel,wheatherResultPublish);
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_TYPE";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        } else if (evaluationPlanTwoId != null) {
            bulkExamResultPublishModelList = subTypeLevelResult(academicTermId, evaluationPlanId, evaluationPlanTwoId, programId, batchId, periodId, courseId, evaluationLevel,wheatherResultPublish);
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_SUB_TYPE";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        } else if (evaluationSequenceId != null) {
            bulkExamResultPublishModelList = methodLevelResult(academicTermId, academyLocationId, evaluationPlanId,evaluationSequenceId, programId, batchId, periodId, courseId,wheatherResultPublish);
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_METHOD";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        } else {
            bulkExamResultPublishModelList = eventLevelResult(academicTermId, academyLocationId, evaluationPlanId, eventId, programId, batchId, periodId, courseId,wheatherResultPublish);
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_EVENT";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        }
    }

    private List<BulkExamResultPublishModel> eventLevelResult(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long eventId, Long programId, Long batchId, Long periodId, List<Long> courseId,Boolean wheatherResultPublish) {
        return examinationResultDAO.eventLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, eventId, programId, batchId, periodId, courseId,wheatherResultPublish);

    }

    private List<BulkExamResultPublishModel> methodLevelResult(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long evaluationSequenceId, Long programId, Long batchId, Long periodId, List<Long> courseId,Boolean wheatherResultPublish) {
        return evaluationSequenceRankDAO.methodLevelResult(academicTermId, academyLocationId, evaluationPlanId, evaluationSequenceId,
                programId, batchId, periodId,courseId,wheatherResultPublish);
    }

    private List<BulkExamResultPublishModel> subTypeLevelResult(Long academicTermId, Long evaluationPlanId, Long evaluationPlanTwoId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel,Boolean wheatherResultPublish) {
        return evaluationPlanLevelTwoRankDAO.subTypeLevelResult(academicTermId, evaluationPlanId,evaluationPlanTwoId,programId,batchId,periodId,courseId,evaluationLevel,wheatherResultPublish);
    }

    private List<BulkExamResultPublishModel> typeLevelResult(Long academicTermId, Long evaluationPlanId, Long evaluationPlanOneId,Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel,Boolean wheatherResultPublish) {
        return evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(academicTermId, evaluationPlanId,evaluationPlanOneId,programId,batchId,periodId,courseId,evaluationLevel,wheatherResultPublish);
    }

    private List<BulkExamResultPublishModel> planLevelResult(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel,Boolean wheatherResultPublish) {
        return evaluationPlanRankDAO.findPlanLevelExamResultPublish(academicTermId, academyLocationId, evaluationPlanId,programId, batchId, periodId,courseId,evaluationLevel,wheatherResultPublish);
    }

    /**
     * REQUIRED joins a caller's transaction if one exists, so the create below commits or rolls
     * back with that caller.
     */
    @Transactional(readOnly = false,propagation = Propagation.REQUIRED)
    @Override
    public Boolean bulkExamResultPublishJob(WSExamBulkResultPublishModel publishModel) {
        ExamBulkResultPublish examBulkResultPublish = mapper.map(publishModel, ExamBulkResultPublish.class);
        // The type, sub type and method ids are stored under entity fields with different names.
        // Each is set only when present, so a null leaves the mapper's value in place.
        if (publishModel.getEvaluationPlanOneId() != null) {
            examBulkResultPublish.setTypeId(publishModel.getEvaluationPlanOneId());
        }
        if (publishModel.getEvaluationPlanTwoId() != null) {
            examBulkResultPublish.setSubTypeId(publishModel.getEvaluationPlanTwoId());
        }
        if (publishModel.getEvaluationSequenceId() != null) {
            examBulkResultPublish.setMethodId(publishModel.getEvaluationSequenceId());
        }
        // academyLocationIds is a String here. It is copied only when non-empty, so null and ""
        // leave the mapped value unchanged.
        if (StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
            examBulkResultPublish.setAcademyLocationIds(publishModel.getAcademyLocationIds());
        }
        BULKRESULTlOGGER.info("Bulk result Publish Service started for EP::"+examBulkResultPublish+" Term:: "+examBulkResultPublish.getAcademicTermId()+" AL::"+examBulkResultPublish.getAcademicTermId());
        Long createId = examBulkResultPublishService.create(examBulkResultPublish);
        BULKRESULTlOGGER.info("Bulk result Publish Data Created! ::"+createId);
        BULKRESULTlOGGER.info("Bulk result Publish Job Trigger start!!");
        // The trigger runs on its own thread, which starts while this transaction is still open.
        // The row created above is committed only after this method returns, so the job and the
        // commit are not ordered relative to each other.
        triggerBulkExamResultJob();
        BULKRESULTlOGGER.info("Bulk result Publish Job Trigger end");
        // Success means create returned a positive id. Whether the triggered job ran does not
        // affect the result.
        return createId > 0;
    }
    /** To trigger bulk exam result publish job**/
    public void triggerBulkExamResultJob(){
        // A separate thread keeps the caller from waiting on triggerJob, which can block and
        // declares InterruptedException. Any failure there is only logged and never reaches the
        // return value.
        Thread jobThread = new Thread(()->{
            try {
                qrtz.triggerJob("Exam Bulk Result Publish Job",false,null);
            } catch (InterruptedException e) {
                BULKRESULTlOGGER.info("Exception in Manage Assessment Event Status Job Interrupted! :::",e);
                // Restores the interrupt flag that was cleared when InterruptedException was
                // thrown, so the interruption stays visible on this thread.
                Thread.currentThread().interrupt();
            }
        });
        jobThread.start();
    }
}
