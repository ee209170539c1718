/*
 * Declares the EvaluationStudentRemark service over GenericService<EvaluationStudentRemark>. It
 * covers remark lookups, generic remark creation and reading, remark reports, and methods that
 * gather and refresh MarkSheet and rank rows. Rows come from find...ForUpdate methods narrowed by
 * Sets of period, student, plan and level ids. Void methods such as ranksToUpdate,
 * marksheetObjectsToUpdate and studentRemarkUpdate then take those rows with lookup maps, and some
 * take a Set that collects MarkSheet rows. studentRemarkData builds the String-keyed remark map
 * that saveSameHierarchyLevelData and studentRemarkUpdate take.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.GenericRemarkReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OrganizationLevelRemarkModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface defines the operations related to EvaluationStudentRemark.
 */
public interface EvaluationStudentRemarkService extends GenericService<EvaluationStudentRemark> {

    /**
     * levelOneId is a Boolean here, not an id, and autoEvent, isCount and isPlanId are Boolean
     * wrappers that may be null.
     */
    List<CourseDetailAndDetailSeqIdModel> findAllLevelsByEvalPlanId(Long seqDetailId,Boolean autoEvent,Boolean isCount, Long courseId,Long batchId,Long periodId,Long seqId,List<Long> levelTwoIds,Boolean isPlanId,Long methodId,Boolean levelOneId);

    /**
     * Thirteen Long filters in a row; since all share one type, the compiler cannot catch two
     * swapped arguments.
     */
    List<EvaluationStudentRemarkModel> findByCriteria(Long evalPlanId,Long courseId,Long batchId,Long periodId,Long levelOneId,Long levelTwoId,Long seqId,Long detailId,Long methodId,Long subTypeId,Long seqDetailId,Long lastGrade,Long grade);

    List<EvaluationStudentRemark> findAllRemarksById(List<Long> idList);

    /**
     * Takes the same six ids as findGenericRemark, in the same order, plus the remark text, and
     * returns a Boolean.
     */
    Boolean createGenericRemark(Long studentId, Long evalPlanId, Long periodId, Long courseId, Long batchId, Long variantId, String examRemark);

    String findGenericRemark(Long studentId, Long evalPlanId, Long periodId, Long courseId, Long batchId, Long variantId);

    List<GenericRemarkReportModel> findGenericRemarkReport(List<Long> paramIds, Long examRuleId, Long courseCsmId, Long evalPlanId, Long studentId, Long csmId, Long methodId, Long subTypeId, DataListCriteria criteria,Boolean isRank);

    /**
     * levelTwoIds is a single Boolean despite its plural name, and paramIds and seqId are Strings.
     */
    List<NameValueModel> findAllRemarkReportStudent(List<Long> levelOneIds, Boolean levelTwoIds, String  paramIds, Long studentId,String seqId, Boolean isRank);

    Map<String, String> findAllGenericRemarkByCV(Set<Long> courseVariantIds);

    List<GenericRemarkReportModel> findAllSubjectLevelRemarkReport(List<Long> paramIds, Long examRuleId, Long courseCsmId, Long evalPlanId, Long studentId, Long csmId, Long methodId, Long subTypeId, DataListCriteria criteria,String remarkCategory,Long moccaVariantId,Boolean isRank);

    String updateMarksheetAndRemarkTable(EvaluationStudentRemark evaluationStudentRemark);

    List<NameValueModel> findLevelsByLevelName(Long seqDetailId, Boolean autoEvent,Long evalPlanId, String grade);

    /**
     * Declared void with ten NameValueModel lists, a remark list, a Date and a DataListCriteria,
     * so any result reaches the caller only through those arguments or stored data.
     */
    void findAllUpdatedData(List<NameValueModel> detailList, List<NameValueModel> firstList, List<NameValueModel> seqList, List<NameValueModel> detailLevelList, List<NameValueModel> variantList, List<NameValueModel> methodList, List<NameValueModel> subTypeList, List<NameValueModel> facultyList, List<NameValueModel> departmnetList, List<NameValueModel> courseList, List<EvaluationStudentRemark> remarkList, Date updateDate, DataListCriteria criteria);

    /**
     * Takes one MarkSheet, ten Long-keyed maps (nine to NameValueModel, one to String) and a
     * Set<MarkSheet>; being void, it can pass output back only through its arguments, such as the
     * set, or stored data.
     */
    void marksheetObjectsToUpdate(MarkSheet markSheet, Map<Long, NameValueModel> firstMap, Map<Long, NameValueModel> secondMap, Map<Long, NameValueModel> courseMap, Map<Long, NameValueModel> seqMap, Map<Long, NameValueModel> detailMap, Map<Long, String> marksheetRemarkMap, Map<Long, NameValueModel> methodMap, Map<Long, NameValueModel> subTypeMap, Map<Long, NameValueModel> variantMap, Map<Long, NameValueModel> facultyMap, Set<MarkSheet> markSheetList);

    List<MarkSheet> findAllMarksheetDataForUpdate(Set<Long> evalPlanIds, Set<Long> studentIds, Set<Long> studentCourseEnrollmentIds, Set<Long> seqIds, Set<Long> detailIds, Set<Long> csmIds, Set<Long> facultyIds, Set<Long> moccaVariantIds, Set<Long> methodIds, Set<Long> subTypeIds);

    List<EvaluationPeriodRank> findAllPeriodRankDataForUpdate(Set<Long> periodIds, Set<Long> studentIds);

    /**
     * periodRank is typed Object, so the compiler accepts any rank row, such as
     * EvaluationPeriodRank or EvaluationPlanRank, and checks nothing about it.
     */
    void ranksToUpdate(Object periodRank, Map<Long, NameValueModel> periodMap,  Map<Long, NameValueModel> studentMap,Map<Long, NameValueModel> courseMap,Map<Long, NameValueModel> detailMap);

    /**
     * The four rank lookups form a chain on their last filter: plan ranks take seqIds, level-one
     * ranks take planIds, level-two ranks take typeIds, and sequence ranks take subTypeIds.
     */
    List<EvaluationPlanRank> findAllPlanRankDataForUpdate(Set<Long> periodIds, Set<Long> studentIds, Set<Long> evalPlans, Set<Long> seqIds);

    List<EvaluationPlanLevelOneRank> findAllTypeDataForUpdate(Set<Long> periodIds, Set<Long> studentIds, Set<Long> evalPlans, Set<Long> planIds);

    List<EvaluationPlanLevelTwoRank> findAllSubTypeDataForUpdate(Set<Long> periodIds, Set<Long> studentIds, Set<Long> evalPlans, Set<Long> typeIds);

    List<EvaluationSequenceRank> findAllMethodDataForUpdate(Set<Long> periodIds, Set<Long> studentIds, Set<Long> evalPlans, Set<Long> subTypeIds);

    /**
     * Builds the String-keyed remark map from a remark list and five id Sets;
     * saveSameHierarchyLevelData and studentRemarkUpdate take that map as input.
     */
    Map<String, EvaluationStudentRemark> studentRemarkData(List<EvaluationStudentRemark> remarkList, Set<Long> periodIds, Set<Long> studentIds, Set<Long> evalPlans, Set<Long> seqIds, Set<Long> detailIds);

    /**
     * Takes the same five id Sets as studentRemarkData, so both calls can share one set of
     * filters.
     */
    List<MarkSheet> findAllMarksheetForRemark(Set<Long> periodIds, Set<Long> studentIds, Set<Long> evalPlans, Set<Long> seqIds, Set<Long> detailIds);

    void saveSameHierarchyLevelData(Map<String, EvaluationStudentRemark> remarkMap, List<MarkSheet> marksheetList);

    /**
     * Takes only MarkSheet rows, unlike saveSameHierarchyLevelData, which also needs the remark
     * map.
     */
    void saveParentHierarchyLevelData(List<MarkSheet> sheetList);

    /**
     * Takes the remark map, one MarkSheet and a Set<MarkSheet>; the set holds each sheet at most
     * once under its equals.
     */
    void studentRemarkUpdate(Map<String, EvaluationStudentRemark> remarkMap, MarkSheet markSheet, Set<MarkSheet> sheetList);

    Boolean findAllLevelsStatus(Long levelOneId, Long levelTwoId, Long seqId, Long detailId, Long variantId, Long methodId, Long subTypeId, Boolean isRank, String remarkCategory);

    /**
     * levelTwoId is an OrganizationLevelRemarkModel here, not an id.
     */
    List<WSCourseDetailAndDetailSeqId> findAllRemarkLevelsByPlanId(Long seqDetailId, Boolean autoEvent,Boolean isCount,Long courseId,Long batchId,Long periodId,Long seqId,List<Long> levelTwoIds,Boolean isPlanId,Long methodId,OrganizationLevelRemarkModel levelTwoId);

    List<NameValueModel> findAllStudentRemarkReportStudent(List<Long> levelOneIds, Long levelTwoId, Long moccaVariantId, Long seqId, Long detailId, String remarkCategory);

    /**
     * Same parameters as findAllRemarkLevelsByPlanId without the final
     * OrganizationLevelRemarkModel, with the first one named examPlanId.
     */
    List<WSCourseDetailAndDetailSeqId> findAllRemarkLevelsByPlanIdWithOptimize(Long examPlanId, Boolean autoEvent,Boolean isCount,Long courseId,Long batchId,Long periodId,Long seqId,List<Long> levelTwoIds,Boolean isPlanId,Long methodId);

    void removeEvidence(Long seqId);

    List<WSCourseDetailAndDetailSeqId> findAllAssessmentLevelNamesByEvalPlanId(Long evalPlanId);

    /**
     * Takes two plan ids, evalPlanId and evalPlanId1, and a Long isAvg, and returns a String.
     */
    String getAverageOfMarkAndGradeOfStudent(Long evalPlanId, Long courseId, Long batchId, Long periodId, Long evalPlanId1, Long isAvg);
    }
