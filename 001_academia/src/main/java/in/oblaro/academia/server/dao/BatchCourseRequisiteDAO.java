/*
 * Declares queries on BatchCourseRequisites with Long ids. They cover requisite criteria ids for a
 * course group, co-requisite and pre-requisite lookups over lists of course ids, and a
 * parameterless check that returns a Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface BatchCourseRequisiteDAO extends GenericDAO<BatchCourseRequisites, Long> {
    List<Long> getBatchCourseRequisiteCriteriaByCourseId(Long programId, Long coursegroupId);

    List<NameValueModel> getBatchCoRequisitesCourses(Long coursegroupId, List<Long> batchCourseIds);

    /**
     * Each row is a Map<String, Long>, so every value is read by key as a Long.
     */
    List<Map<String, Long>> getPreRequisitesForCourseId(List<Long> criteriaIds, Long courseId);

    List<NameValueModel> whetherRequisiteEnable(Long rulenum, List<Long> centerCourseList);

    List<BatchCourseRequisites> findByBatchAndCourseId(Long number, Long batchCourseid);

    List<Long> findByBatchCourseIds(List<Long> batchCourseIds);

    List<BatchCourseRequisites> findBatchCourseRequisitesByBatchId(Long batchId);

    /**
     * Returns raw Map rows, so callers cast values after reading them by key.
     */
    List<Map> getDependentBatchCoRequisitesCourses(Long batchId, List<Long> courseIds);

    /**
     * Takes no arguments and returns a Long rather than a Boolean, so callers interpret the
     * number.
     */
    Long isBatchRequisiteCriteriaApplicable();
}
