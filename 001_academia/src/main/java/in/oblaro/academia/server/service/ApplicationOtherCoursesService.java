/*
 * Declares one query returning the other-course entries recorded for an application, alongside
 * GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationOtherCourses;

import java.util.List;

/**
 * Service for {@link ApplicationOtherCourses}
 */

public interface ApplicationOtherCoursesService extends GenericService<ApplicationOtherCourses> {

	List<ApplicationOtherCourses> findByApplicationId(Long applicationId);

}
