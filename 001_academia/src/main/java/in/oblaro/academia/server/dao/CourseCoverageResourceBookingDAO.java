/*
 * Declares data access for CourseCoverageResourceBooking entities with Long keys: a single-result
 * lookup by coverage plan id and a bulk create from a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;

import java.util.List;

public interface CourseCoverageResourceBookingDAO extends GenericDAO<CourseCoverageResourceBooking, Long> {

	CourseCoverageResourceBooking findByCourseCoveragePlanId(Long coveragePlanId);

    void createAllObject(List<CourseCoverageResourceBooking> resourceBookingList);
}
