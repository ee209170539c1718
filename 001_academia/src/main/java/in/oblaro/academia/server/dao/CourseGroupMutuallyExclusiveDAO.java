/*
 * Declares the data-access contract for CourseGroupMutuallyExclusive, adding a list lookup by
 * course group id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;

import java.util.List;

public interface CourseGroupMutuallyExclusiveDAO extends GenericDAO<CourseGroupMutuallyExclusive, Long>{

	List<CourseGroupMutuallyExclusive> findAllMutuallyExclusiveCourseGroup(Long courseGroupId);

}
