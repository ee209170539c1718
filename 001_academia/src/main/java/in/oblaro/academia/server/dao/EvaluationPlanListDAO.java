/*
 * Declares the data access contract for EvaluationPlanCourses, inheriting GenericDAO and adding
 * one paged course-list query filtered by application, program, batches and semesters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;

import java.util.List;

public interface EvaluationPlanListDAO extends GenericDAO<EvaluationPlanCourses, Long> {

    List<WSEvaluationPlanCourses> evalutionPlanListCourse(Long applicationId, Long programId, List<Long> batchIds, String resultPublishType, DataListCriteria criteria, List<Long> semesterId);
}
