/*
 * Declares the data access contract for EvaluationPlanLevelTwo definitions. It extends GenericDAO
 * with Long keys and adds finders by plan, level-one and period ids, remark and average queries,
 * and a bulk delete. Results are either the entity or lighter models such as
 * CourseDetailAndDetailSeqIdModel and NameValueModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBussinessPlanLevelModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationPlanLevelTwoDAO extends GenericDAO<EvaluationPlanLevelTwo, Long> {

    List<EvaluationPlanLevelTwo> findEvaluationPlanLevelTwo(Long plId);

    /**
     * Returns the weightage total as a Long, so any fractional part cannot be represented in the
     * result.
     */
    Long getSumOfWeightage(Long levelId, Long periodId);

    /**
     * Returns an untyped Map<Object, Object>; callers must cast keys and values.
     */
    Map<Object, Object> findEvaluationPlanLevelTwoDetails(Long planId);

    List<CourseDetailAndDetailSeqIdModel> findEvaluationPlanLevelTwoByEvaluationPlans(List<Long> evaluationPlanId, List<Long> sectionIds, Boolean isArchiveCourse, List<String> courseCodes);

    List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoWhetherRemarkIsTrue(Long periodId, Boolean isArchiveCourse, List<Long> evalPlanId, Boolean whetherRemark, Long batchId);

    List<CourseDetailAndDetailSeqIdModel> findAllForOtherByEvaluationPlanIds(List<Long> evaluationPlanId, List<Long> sectionIds, Long periodId, List<Long> resultApprovedStatus, Boolean isArchiveCourse, List<String> courseCodes);

    List<CourseDetailAndDetailSeqIdModel> findAllForDetentionList(Long periodId, Long batchId);

    List<NameValueModel> mappedEvaluationTypeByEvalPlanId(Long planId);

    /**
     * Returns void, so a caller gets no count or status back from the delete.
     */
    void deleteLevelTwoByCriteria(Set<Long> levelTwoIds);

    List<NameValueModel> findAllSubType(Date createdDate, DataListCriteria cri);

    EvaluationPlanLevelTwo findByLevelTwoId(Long levelTwoId);

    /**
     * Like the details finder, this hands back an untyped Map, filtered by several ids and three
     * Boolean flags.
     */
    Map<Object, Object> findAllCalculateAverageLevelTwo(Long programId, Long batchId, Long courseId, List<Long> evalLevelOneIds, Boolean whetherRemark, Boolean isStatus, Boolean isArchiveCourse, Long periodId);

    List<ExamStudentAverageModel> findAllStudentCalculateAverageLevelTwo(EvaluationLevelEnum level, String evaluationTypeName, Long admissionId, Long batchId, Long periodId, List<Long> courseIds, Long sectionId, List<Long> subjectCourseId);

    List<NameValueModel> findAllEvalPlanLevelTwoNameByEvalPlanId(Long evalLevelOneId);

    List<NameValueModel> findAllEvalPlanLevelTwoOfWhetherRemark(Set<Long> evalLevelOneIds);

    List<NameValueModel> findAllCalculateAverageLevelTwoForRemark(Long programId, Long batchId, Long courseId, Long periodId, List<Long> evalLevelOneIds, Boolean whetherRemark, Boolean isStatus, Boolean isArchiveCourse);

    List<AssessmentDetailReport> findAllSubTypeDetailsByPlanId(Set<Long> planIds);

    /**
     * levelOneIds is a single Long despite its plural name.
     */
    List<WSCourseDetailAndDetailSeqId> getEvaluationPlanLevelTwoList(DataListCriteria criteria, Long levelOneIds);

    List<WSBussinessPlanLevelModel> findAllEvalPlanLevelTwoNameByEvalPlanIds(List<Long> parentIds);

    List<Long> findByTypeId(Long evalPlanId);

    List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoByPlanId(Long planId);

    /**
     * Accepts any Collection of parent ids, so a caller may pass a List or a Set.
     */
    List<NameValueModel> findAllSubTypeNameByEvalPlanIds(Collection<Long> parentIds);
}
