/*
 * Declares AlumniDonationRange persistence keyed by Long. Its single lookup takes a parameter
 * named fundsId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniDonationRange;

import java.util.List;

public interface AlumniDonationRangeDAO extends GenericDAO<AlumniDonationRange, Long> {

	List<AlumniDonationRange> findAlumniDonationRangeById(Long fundsId);

}
