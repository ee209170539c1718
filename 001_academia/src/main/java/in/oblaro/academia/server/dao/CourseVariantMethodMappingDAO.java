/*
 * Declares lookups, status checks, deletes and hierarchy status changes for
 * CourseVariantMethodMapping records keyed by Long. Its methods pair one-to-one with those of
 * CourseVariantSubTypeMappingDAO, with method ids in place of subtype ids, so a change to one
 * usually needs the matching change in the other.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.EvaluationPlanCoursesReportModel;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OrganizationLevelRemarkModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface CourseVariantMethodMappingDAO extends GenericDAO<CourseVariantMethodMapping, Long>{

    List<CourseVariantMethodMapping> findEvalMethodById(Long programId, Long studentGroupId, Long courseVarientId, Long courseId, Long batchId, Long alId, Long calendarId, Boolean status, List<Long> ids, Boolean includeExam);

    /**
     * evalTypeId is typed Object, so the compiler accepts any value there; callers must pass what
     * the implementation expects.
     */
    public void deleteMethods(Object evalTypeId, List<Long> ids);

    /**
     * Returns a Boolean, which unlike a primitive may also be null, and takes an
     * OrganizationLevelRemarkModel along with the ids.
     */
    Boolean findAllMethodLevelStatus(Long evalPlanId, Long varientId, Long mappedBatchId, Long studentGroupId, Long alId, Boolean isCourseLevel, OrganizationLevelRemarkModel orgLevelRemarkModel);

    /**
     * Takes a Set of ids, so duplicates are collapsed before the call.
     */
    void deleteLevelThreeByCriteria(Set<Long> ids);

    List<NameValueModel> findSumOfAllMethodMinMax(Long varientId, Long methodId);

    List<EvaluationPlanCoursesReportModel> findEvaluationMethodCoursesReportData(Long evalPlanId,Long courseId);

    List<Long> findEvalMethodType(Long planId, String status);

     /**
      * Shares its eight-parameter shape with findSubTypeLevelRemark, taking a list of evaluation
      * type course ids and a String status.
      */
     List<NameValueModel> findMethodLevelRemark(Long planId, Long courseId, List<Long> evalTypeCourseId, String status, Long mappedProgramId, Long sectionId, Long batchId, Long calendarId);
     
     /**
      * This and the next method take the same plan id and String status; the caller chooses the
      * academics or other path by method name, not by argument.
      */
     void changeHierarchyStatusForAcademicsByPlanId(Long planId,String status);

	void changeHierarchyStatusForOtherByPlanId(Long planId,String status);

    List<CourseVariantMethodMapping> findByMehtodAndTypeCourseId(Long methodId, Long evalTypeCourseId);

    /**
     * eventIds is a List here, while the subtype counterpart accepts any Collection.
     */
    List<CourseVariantMethodMapping> findAllMethodForUpdateStatus(Long programId, Long batchId, List<Long> varientIds, Long cvId, Long alId,Long calendarId, List<Long> eventIds, Long evalPlanId,Long programAllocationId, String planStatus);

    List<Long> findAllMethodIdsForUpdateStatus(ManageAssessmentStatus manageAssessmentStatus, List<Long> varientIds, Collection<Long> typeIds, Long courseId, String relatedEntityType);

    /**
     * Both arguments are Collections, so Lists or Sets can be passed.
     */
    List<CourseVariantMethodMapping> findByMethodAndTypeCourseIds(Collection<Long> typeIds, Collection<Long> evalTypeCourseIds);
    
}
