/*
 * Declares lookups, status checks, deletes and hierarchy status changes for
 * CourseVariantSubTypeMapping records keyed by Long. It mirrors CourseVariantMethodMappingDAO,
 * with subtype ids where that interface has method ids, so the two are kept in step.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlanCoursesReportModel;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OrganizationLevelRemarkModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface CourseVariantSubTypeMappingDAO extends GenericDAO<CourseVariantSubTypeMapping, Long>{

    /**
     * Same ten parameters in the same order as findEvalMethodById and findEvalEventById, so one
     * set of filter values can feed all three.
     */
    List<CourseVariantSubTypeMapping> findEvalSubTypeById(Long programId, Long studentGroupId, Long courseVarientId, Long courseId, Long batchId, Long alId, Long calendarId, Boolean status, List<Long> ids, Boolean includeExam);

    /**
     * eventId is typed Object, so any value compiles; deleteMethods has the same shape but names
     * the argument evalTypeId.
     */
    public void deleteSubTypes(Object eventId, List<Long> ids);

    /**
     * Returns a Boolean that may be null as well as true or false.
     */
    Boolean findAllSubTypeLevelStatus(Long evalPlanId, Long varientId, Long mappedBatchId, Long studentGroupId, Long alId, Boolean isCourseLevel, OrganizationLevelRemarkModel orgLevelRemarkModel);

    /**
     * Takes a Set of ids; the method mapping DAO pairs this with deleteLevelThreeByCriteria of the
     * same shape.
     */
    void deleteLevelTwoByCriteria(Set<Long> ids);

    /**
     * Returns name/value rows for one variant id and one subtype id.
     */
    List<NameValueModel> findSumOfAllSubTypeMinMax(Long cVarientId, Long subType);

    List<EvaluationPlanCoursesReportModel> findEvaluationSubtypeCoursesReportData(Long evalPlanId, Long courseId);

    List<Long> findEvalSubType(Long planId, String status);

    List<NameValueModel> findSubTypeLevelRemark(Long planId, Long courseId, List<Long> evalTypeCourseId, String status, Long mappedProgramId, Long sectionId, Long batchId, Long calendarId);

    void changeHierarchyStatusForAcademicsByPlanId(Long planId,String status);

    void changeHierarchyStatusForOtherByPlanId(Long planId,String status);

    List<CourseVariantSubTypeMapping> findBySubtypeAndTypeCourseId(Long subTypeId, Long evalTypeCourseId);

    /**
     * eventIds accepts any Collection here, while findAllMethodForUpdateStatus takes a List.
     */
    List<CourseVariantSubTypeMapping> findAllSubTypeForUpdateStatus(Long programId, Long batchId, List<Long> varientIds, Long cvId, Long alId,Long calendarId, Collection<Long> eventIds, Long evalPlanId,Long programAllocationId, String planStatus);

    List<Long> findAllSubTypeIdsForUpdateStatus(ManageAssessmentStatus manageAssessmentStatus, List<Long> varientIds, Collection<Long> typeIds, Long courseId, String relatedEntityType);
    /**
     * Both arguments are Collections; the first is named dtos but carries Long values.
     */
    List<CourseVariantSubTypeMapping> findBySubtypeAndTypeCourseIds(Collection<Long> dtos, Collection<Long> evalTypeCourseIds);
}
