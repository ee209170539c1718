package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAlumniDonationRange;
import in.oblaro.academia.server.dao.AlumniDonationRangeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniDonationRange;
import in.oblaro.academia.server.service.AlumniDonationRangeService;

import java.util.List;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation class for handling operations on Alumni Donation Range entities.
 */
@Service("alumniDonationRangeService")
public class AlumniDonationRangeServiceImpl extends GenericServiceImpl<AlumniDonationRange> implements AlumniDonationRangeService {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AlumniDonationRangeDAO alumniDonationRangeDAO;

	/**
	 * Default constructor for the AlumniDonationRangeServiceImpl class.
	 */
	AlumniDonationRangeServiceImpl() {
		super();
	}

	/**
	 * Get a reference to the AlumniDonationRangeDAO.
	 *
	 * @return GenericDAO for AlumniDonationRange.
	 */
	@Override
	public GenericDAO<AlumniDonationRange, Long> getBaseDAO() {
		// The injected DAO is handed out as this service's base DAO, typed for AlumniDonationRange
		// with Long ids.
		return alumniDonationRangeDAO;
	}

	/**
	 * Find a list of Alumni Donation Range entities by their unique identifier.
	 *
	 * @param id The unique identifier to search for.
	 * @return List of Alumni Donation Range entities matching the provided identifier.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AlumniDonationRange> findAlumniDonationRangeById(Long id) {
		return alumniDonationRangeDAO.findAlumniDonationRangeById(id);
	}

	/**
	 * Map all Alumni Donation Range entities to web service objects, with the range
	 * given as "minimum-maximum".
	 *
	 * @return List of mapped Alumni Donation Ranges.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAlumniDonationRange> findAllAlumniDonationRange() {
		// If findAll returns no rows, this method returns an empty list; each row otherwise
		// becomes exactly one web service object, in the DAO's order.
		List<AlumniDonationRange> alumniDonationRanges = alumniDonationRangeDAO.findAll();

		return alumniDonationRanges.stream()
				.map(alumniDonationRange -> {
					// Dozer copies the matching fields first, so the range string set on the next
					// line replaces whatever the mapper put into donationRange.
					WSAlumniDonationRange wsAlumniDonationRange = mapper.map(alumniDonationRange, WSAlumniDonationRange.class);
					// The bounds are joined by string concatenation, so each appears in its
					// toString form and a null bound appears as the text "null".
					wsAlumniDonationRange.setDonationRange(alumniDonationRange.getMinimumValue() + "-" + alumniDonationRange.getMaximumValue());
					return wsAlumniDonationRange;
				})
				.collect(Collectors.toList());
	}

}
