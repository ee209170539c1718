/*
 * Generic data-access contract for MoodleUserCourseMapping keyed by Long, with no extra queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MoodleUserCourseMapping;

public interface MoodleStudentCourseMappingDAO extends GenericDAO<MoodleUserCourseMapping, Long>{

}
