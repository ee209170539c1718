/*
 * Extends GenericService for CourseGroupMutuallyExclusive with one list query keyed by a course
 * group id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;

import java.util.List;

public interface CourseGroupMutuallyExclusiveService extends GenericService<CourseGroupMutuallyExclusive> {

	List<CourseGroupMutuallyExclusive> findAllMutuallyExclusiveCourseGroup(Long courseGroupId);
}
