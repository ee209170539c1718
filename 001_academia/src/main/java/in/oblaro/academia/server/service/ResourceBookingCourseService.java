/*
 * Declares a GenericService contract for ResourceBookingCourse with a single-row lookup by booking
 * and course ids and a list lookup by course id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceBookingCourse;

import java.util.List;

public interface ResourceBookingCourseService extends GenericService<ResourceBookingCourse> {

	ResourceBookingCourse findByResourceBookingAndCourseId(Long resourceBookingId, Long courseId);

	List<ResourceBookingCourse> findByCourseId(Long courseId);
}
