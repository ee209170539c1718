/*
 * Declares the course outcome service over CourseOutComes entities. It adds two lookups that
 * return WSManageCourseOutcomeModel rows: one for a single batch id and one for a list of course
 * ids.
 */
package in.oblaro.academia.server.exam.obe.service;

import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface ManageCourseOutComesService extends GenericService<CourseOutComes> {
	
	List<WSManageCourseOutcomeModel> findMapCourseOutCome(Long batchId);

	List<WSManageCourseOutcomeModel> findByCourseIds(List<Long> allCourseIds);

	
}
