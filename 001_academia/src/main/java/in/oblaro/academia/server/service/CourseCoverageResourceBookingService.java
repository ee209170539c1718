/*
 * Extends GenericService for CourseCoverageResourceBooking and adds a lookup by plan id that
 * returns one record rather than a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;

public interface CourseCoverageResourceBookingService extends GenericService<CourseCoverageResourceBooking> {


	CourseCoverageResourceBooking findByCourseCoveragePlanId(Long courseCoveragePlanId);
}
