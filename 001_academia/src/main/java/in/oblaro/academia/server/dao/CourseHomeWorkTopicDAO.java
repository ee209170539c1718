/*
 * Declares a GenericDAO for CourseHomeWorkTopics with one extra method that takes a course
 * assignment id and returns a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseHomeWorkTopics;

import java.util.List;

public interface CourseHomeWorkTopicDAO extends GenericDAO<CourseHomeWorkTopics,Long>{

public List<CourseHomeWorkTopics> getCourseHomeWorkTopics(Long courseAssignmentId);

}
