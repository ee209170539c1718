/*
 * Declares a GenericDAO for CourseReadType with one parameterless method returning a list of
 * CourseReadType entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseReadType;

import java.util.List;

public interface CourseReadTypeDAO extends GenericDAO<CourseReadType, Long> {

	List<CourseReadType> getCourseReadTypeList();

}
