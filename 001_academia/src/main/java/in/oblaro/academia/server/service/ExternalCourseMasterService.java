/*
 * Declares the service contract for ExternalCourseMaster entities. It adds one list query keyed by
 * a program-course mapping id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExternalCourseMaster;

import java.util.List;

public interface ExternalCourseMasterService extends GenericService<ExternalCourseMaster> {

	public List<ExternalCourseMaster> findAllUnMappedExternalCourseForEvaluationPlan(Long expProgramCourseMappingId);

}
