/*
 * Declares the service contract for ExamStudentAverage records, on top of the generic operations
 * inherited from GenericService. It covers several groups of work: listing and updating calculated
 * averages; lookups that return NameValueModel lists for levels, remarks and courses; student
 * result reports; exports returned as byte arrays or a String; and several families of calls that
 * publish and unpublish results. The interface holds no state and declares no order in which its
 * methods must be called. Parameter shape and return type are the only contract visible here, so
 * callers depend on the implementation for how filters and nulls are treated.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.BuzzPassingOutModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extending GenericService with ExamStudentAverage as the type argument means every implementation
 * must also supply the generic operations that interface declares for this entity.
 */
public interface ExamStudentAverageService extends GenericService<ExamStudentAverage> {

    /**
     * The two remark filters, remarkIds and remarkIds1, are separate parameters of the same
     * List<Long> type. A swapped argument therefore still compiles, so callers have to keep the
     * argument order the implementation expects. The level is passed here as EvaluationLevelEnum,
     * while several lookups below take it as a String.
     */
    List<ExamStudentAverageModel> findAllStudentCalculateAverage(DataListCriteria criteria, EvaluationLevelEnum evaluationLevel, String name, Long rankId, Long groupId, Long planRankId,
                                                                 List<Long> remarkIds, Long assessmentMethodId, List<Long> courseId, List<Long> sectionIds, List<Long> remarkIds1,
                                                                 List<Long> methodIds, List<Long> subTypeIds);

    /**
     * The result is the wrapper type Boolean. Unboxing it directly, for example in an if, throws
     * NullPointerException whenever an implementation returns null.
     */
    Boolean updateCalculateAverage(List<ExamStudentAverageModel> examStudentAverageModels);

    /**
     * Here evaluationLevel is a plain String, unlike the enum form used elsewhere. A caller
     * holding an EvaluationLevelEnum has to convert it to whatever text the implementation
     * compares against.
     */
    List<NameValueModel> findAllCalculateAverageLevelName(String evaluationLevel, Long methodId, Long subTypeId, Long eventId, Long planRankId, Boolean published, Boolean active, List<Long> admissionIds, Boolean markingStatus);

    /**
     * Sets remove duplicate sub-type and event ids before the call. The String key of the returned
     * map is built by the implementation, and its format is not fixed by this signature.
     */
    Map<String, ExamStudentAverageModel> findAverageByCriteria(Set<Long> subTypeId, Set<Long> eventId);

    List<NameValueModel> findAllStudentAssessmentLevelName(String rankCode, Long sectionId, Long methodId, Long planRankId, Long subTypeId, Long eventId, Long levelId, String evaluationLevel, Boolean published, Boolean active, List<Long> subjectType);

    /**
     * Takes the same six ids as findGridDataStudentResultReportForFourLevels plus a
     * FinanceTypeModel. Only this method and findGridDataStudentResultReportOptimized accept that
     * extra finance argument.
     */
    List<StudentResultReportCourseLevelModel> findGridDataStudentResultReport(Long programId, Long batchId, Long admissionId, Long semesterId, Long masterDataCodeId, Long eventCategoryId, FinanceTypeModel financeType);

    List<StudentResultReportCourseLevelModel> findGridDataStudentResultReportForFourLevels(Long programId, Long batchId, Long admissionId, Long semesterId, Long masterDataCodeId, Long eventCategoryId);

    /**
     * The active filter is a Long here, while published is a Boolean. A caller cannot pass one
     * flag type for both filters.
     */
    List<EvaluationLevelEnum> findAllCaculateAverageEvaluationLevelList(Long active, Long planRankId, Long rankId, Boolean published);

    /**
     * Returns the finished export as raw bytes built from the ExportDocumentData request. This
     * signature does not fix the file format; the implementation decides it.
     */
    byte[] exportGradeAverageXcelReport(ExportDocumentData exportData);

    byte[] exportGradeAverageAssessmentReport(ExportDocumentData exportData);

    byte[] exportGradeAverageSemesterWiseXcelReport(ExportDocumentData exportData);

    List<NameValueModel> findAllCalculateAverageLevelNameList(String levelName, Long rankId, Long methodId, Long subTypeId, Long eventId, Boolean active, Boolean published, List<Long> mappingIds, Boolean isResultPublished);

    /**
     * Along with typeLevel, subTypeLevel and methodLevel below, this method takes an identical
     * parameter list. Callers pick the level by the method they call, not by an argument. The ids,
     * lists and the tab and button flags are passed through unchanged in position.
     */
    List<ExamResultPublishModel> planLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> courseId, Long planRankId,
                                                            Long semesterId, Long methodId, Long methodMappingId, List<Long> mappingIds, Boolean isPlanBtnEnabled, Long currentTabIndex, String group, DataListCriteria dataListCriteria);

    List<ExamResultPublishModel> typeLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> courseId, Long planRankId, Long semesterId, Long methodId, Long methodMappingId, List<Long> mappingIds, Boolean isPlanBtnEnabled, Long currentTabIndex, String group, DataListCriteria dataListCriteria);

    List<ExamResultPublishModel> subTypeLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> courseId, Long planRankId, Long semesterId, Long methodId, Long methodMappingId, List<Long> mappingIds, Boolean isPlanBtnEnabled, Long currentTabIndex, String group, DataListCriteria dataListCriteria);

    List<ExamResultPublishModel> methodLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> courseId, Long planRankId, Long semesterId, Long methodId, Long methodMappingId, List<Long> mappingIds, Boolean isPlanBtnEnabled, Long currentTabIndex, String group, DataListCriteria dataListCriteria);

    /**
     * Matches the other level publish methods, with one difference: an extra Boolean
     * isResultPublished sits just before dataListCriteria. Callers switching between this method
     * and the others must insert or drop that argument.
     */
    List<ExamResultPublishModel> eventLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> courseId, Long planRankId, Long semesterId, Long methodId, Long methodMappingId, List<Long> mappingIds, Boolean isPlanBtnEnabled, Long currentTabIndex, String group, Boolean isResultPublished, DataListCriteria dataListCriteria);

    /**
     * Publishing takes the acting user as loggedBy together with a comment. The matching unpublish
     * call, updateExamResultUnPublish, takes only ids and a comment.
     */
    Boolean updateExamResultPublish(List<Long> examResultIds, Long loggedBy, String comment);

    /**
     * Has exactly the same parameter list as findAllExamPublishResultLevelName. Java binds by
     * method name, so callers must choose between the two deliberately.
     */
    List<NameValueModel> findAllExamResultPublishLevelName(String levelName, Long rankId, Long methodId, Long subTypeId, Long eventId, Boolean active, Boolean published, List<Long> mappingIds, Boolean isResultPublished);

    List<NameValueModel> findAllExamPublishResultLevelName(String levelName, Long rankId, Long methodId, Long subTypeId, Long eventId, Boolean active, Boolean published, List<Long> mappingIds, Boolean isResultPublished);

    List<StudentAverageCourseListModel> findAllCourseListForStudentAverage(String levelName, Long rankId, Long planRankId, String group, List<Long> admissionIds);

    List<NameValueModel> findAllEvaluationLevelName(Long batchId, String evaluationLevel, Long planRankId, Long rankId, Long serviceId, Boolean published);

    List<ExamStudentAverageDetail> findAllExamStudentAverageDetails(List<Long> admissionIds, String rankCode, String planCode, List<Long> ids);

    List<ExamStudentAverage> findAllExamStudentAverage(List<Long> examResultIds);

    List<NameValueModel> findAllRemarkLevelName(String evaluationLevel, Long programId, Long methodId, Long subTypeId, Long eventId, Boolean published, Boolean active, List<Long> admissionIds, Boolean markingStatus, Boolean markingResult);

    /**
     * Both maps go from a Long id to a Boolean. The evaluation levels are passed as a list of
     * Strings rather than enums.
     */
    Boolean saveSubjectAssessmentDetails(Map<Long, Boolean> subjectMap, Long methodId, List<String> evaluationLevel, String reason, Map<Long, Boolean> remarkMap);

    Boolean updatePlanRankData(List<Long> courseIds, Long planRankId);

    List<ExamStudentAverageModel> studentAverageReport(DataListCriteria dataListCriteria, List<Long> programIds, List<Long> batchIds, Long tabIndex, List<Long> semesterIds, List<Long> typeIds, List<Long> courseIds, List<Long> admissionIds, List<Long> sectionIds, List<Long> rankIds, Long planRankId, String levelName, List<String> evaluationLevels, Boolean additionalCriteria, Long methodId, EvaluationLevelEnum evaluationLevel, Long levelId);

    List<EvaluationLevelEnum> findAllCaculateAverageReportEvaluationLevelList(Long active, Long planRankId, Long rankId, Boolean published, Long methodId, Long levelId);

    List<NameValueModel> findAllCalculateAverageReportLevelNameList(String levelName, Long rankId, Long methodId, Long subTypeId, Long eventId, Boolean active, Boolean published, List<Long> mappingIds, Boolean isResultPublished, Long levelId);

    List<NameValueModel> findAllEvaluationLevelNameforStudentAvg(Long batchId, String evaluationLevel, Boolean published);

    /**
     * Returns nothing, so any effect of passing the ExaminationResult happens through side effects
     * in the implementation.
     */
    public void mapExamResultToResultHistory(ExaminationResult examResult);

    /**
     * methodAction is a boxed Integer, so null can be passed. The result is a list of Strings
     * rather than entities or models.
     */
    public List<String> recalculateExamResult(List<Long> masterDataCodeIds, Integer methodAction);

    ExamStudentAverageModel findByAdmissionAndPeriodId(Long admissionId, Long periodId);

    byte[] exportComponentGradeAverageSemesterWiseXcelReport(ExportDocumentData exportData);

    NameValueModel findCurrentPeriodOfBatch(Long admissionId);

    List<NameValueModel> getCourseCreditAndCutOffMarks(Set<Long> admissionIds, Set<Long> periodIds);

    /**
     * Takes the same three arguments as whetherResultPublishHoldForFinanceHoldType. The two differ
     * only in returning NameValueModel entries versus FinanceTypeModel entries.
     */
    List<NameValueModel> whetherResultPublishHold(List<Long> admissionIds, List<Long> periodIds, List<FinanceHoldType> masterDataCodeIds);

    /**
     * Returning a Set guarantees callers receive no duplicate admission ids.
     */
    Set<Long> studentResultPublishHold(FinanceHoldType holdType, List<Long> admissionIds);

    List<ExamStudentAverage> calRankBasedOnAverageMarks(Long periodId, String rankCode, Long semesterId);

    Boolean updateExamResultUnPublish(List<Long> examResultIds, String comment);

    /**
     * The grid comes back as a Map<String, Object>. Callers must know the key names and cast each
     * value to its actual type.
     */
    Map<String, Object> bulkExamResultPublishGrid(Long programId, Long batchId, Long planRankId, Long semesterId, Long masterDataCodeId, Long methodId, Long subTypeId, Long planRankId1, Long remarkId, Long rankId, Long calAverageId, List<Long> admissionIds, String courseCode, String group, List<Long> examResultIds, DataListCriteria criteria);

    /**
     * Overloads bulkExamResultUnPublish(WSExamBulkResultPublishModel). Java selects between the
     * two by argument count and types. This form takes the selection as a String checkedMap and a
     * Boolean byRank instead of a model object.
     */
    Boolean bulkExamResultUnPublish(Long programId, Long batchId, Long planRankId, Long semesterId, Long masterDataCodeId, Long methodId, Long subTypeId, Long planRankId1, Long remarkId, Long rankId, Long calAverageId, List<Long> admissionIds, String checkedMap, Boolean byRank);

    Boolean bulkExamResultPublishJob(WSExamBulkResultPublishModel publishModel);

    Boolean bulkExamResultUnPublish(WSExamBulkResultPublishModel publishModel);

    /**
     * Unlike the byte[] exports above, this export returns a String built from the same
     * ExportDocumentData request type.
     */
    String exportBulkResultPublishGridData(ExportDocumentData exportData);

    List<MarkModerationModel> findDataByRankIdForLoader(Long rankId, EvaluationLevelEnum group);

    List<FinanceTypeModel> whetherResultPublishHoldForFinanceHoldType(List<Long> admissionIds, List<Long> periodIds, List<FinanceHoldType> masterDataCodeIds);

    /**
     * Takes a single program id and a set of batch ids. Results are grouped into lists under
     * String keys.
     */
    Map<String, List<BuzzPassingOutModel>> findAllPassoutByProgramId(Long programId, Set<Long> batchId);

    List<StudentResultReportCourseLevelModel> findStudentResultReportForAngular(Long programId, Long batchId, Long admissionId, Long semesterId, Long masterDataCodeId, Long eventCategoryId);
    
    /**
     * Takes the same arguments as findGridDataStudentResultReport and returns the same list type.
     * A caller can therefore switch between the two without changing the call site apart from the
     * method name.
     */
    public List<StudentResultReportCourseLevelModel> findGridDataStudentResultReportOptimized(Long programId, Long batchId, Long admissionId, Long semesterId, Long masterDataCodeId, Long eventCategoryId,FinanceTypeModel financeTypeModel);
}
