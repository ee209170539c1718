/*
 * Spring service for course coverage resource bookings. It hands generic persistence to
 * GenericServiceImpl through the qualified DAO and adds one lookup of a booking by its coverage
 * plan id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseCoverageResourceBookingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.service.CourseCoverageResourceBookingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * This class shall have all services related to instances
 * of {@link CourseCoverageResourceBooking}
 * @see CourseCoverageResourceBooking
 */
@Service("courseCoverageResourceBookingService")
public class CourseCoverageResourceBookingServiceImpl extends
		GenericServiceImpl<CourseCoverageResourceBooking> implements
		CourseCoverageResourceBookingService {

	/**
	 * Returned by getBaseDAO and used by the lookup below; the qualifier picks the bean named
	 * courseCoverageResourceBookingDAO.
	 */
	@Autowired
	@Qualifier("courseCoverageResourceBookingDAO")
	private CourseCoverageResourceBookingDAO courseCoverageResourceBookingDAO;

	/**
	 * No Arg package-private constructor
	 */
	CourseCoverageResourceBookingServiceImpl() {

	}

	@Override
	public GenericDAO<CourseCoverageResourceBooking, Long> getBaseDAO() {
		return courseCoverageResourceBookingDAO;
	}

	/**
	 * Returns the single booking the DAO finds for the given coverage plan id.
	 */
	@Override
	public CourseCoverageResourceBooking findByCourseCoveragePlanId(Long courseCoveragePlanId) {
		return this.courseCoverageResourceBookingDAO.findByCourseCoveragePlanId(courseCoveragePlanId);
	}

}
