/*
 * Declares the queries for course outcomes, which read them by a single course id or by a list of
 * course ids.
 */
package in.oblaro.academia.server.exam.obe.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;

import java.util.List;

public interface ManageCourseOutcomeDAO extends GenericDAO<CourseOutComes, Long> {

        List<WSManageCourseOutcomeModel> findMapCourseOutCome(Long courseId);

	List<WSManageCourseOutcomeModel> findByCourseIds(List<Long> courseIds);
}
