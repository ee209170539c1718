/*
 * Extends GenericService for AlumniDonationRange with a lookup by ID that returns a list, and a
 * no-argument query returning WSAlumniDonationRange models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAlumniDonationRange;
import in.oblaro.academia.server.entity.AlumniDonationRange;

import java.util.List;

public interface AlumniDonationRangeService extends GenericService<AlumniDonationRange>{
	
	public List<AlumniDonationRange> findAlumniDonationRangeById(Long id);
	public List<WSAlumniDonationRange> findAllAlumniDonationRange();

}
