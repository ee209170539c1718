package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AlumniFundsAcademyLocationMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniFundsAcademyLocationMapping;
import in.oblaro.academia.server.service.AlumniFundsAcademyLocationMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for handling operations on Alumni Funds Academy Location Mapping entities.
 */
@Service("alumniFundsAcademyLocationMapping")
public class AlumniFundsAcademyLocationMappingServiceImpl extends GenericServiceImpl<AlumniFundsAcademyLocationMapping> implements AlumniFundsAcademyLocationMappingService {

	/**
	 * Data access object (DAO) for Alumni Funds Academy Location Mapping entities.
	 */
	@Autowired
	private AlumniFundsAcademyLocationMappingDAO alumniFundsAcademyLocationMappingDAO;


	/**
	 * Default constructor for the AlumniFundsAcademyLocationMappingServiceImpl class.
	 */
	AlumniFundsAcademyLocationMappingServiceImpl() {
		// The constructor is package-private, so instances come from Spring through the @Service
		// bean "alumniFundsAcademyLocationMapping", not from code outside this package.
		super();
	}


	/**
	 * Get a reference to the AlumniFundsAcademyLocationMappingDAO.
	 * @return GenericDAO for AlumniFundsAcademyLocationMapping.
	 */
	@Override
	public GenericDAO<AlumniFundsAcademyLocationMapping, Long> getBaseDAO() {
		// The injected mapping DAO is returned as the base DAO, keyed by Long ids.
		return alumniFundsAcademyLocationMappingDAO;
	}

	/**
	 * Find the academy location mappings for the given alumni identifier.
	 * @param id The alumni identifier to search for.
	 * @return List of Alumni Funds Academy Location Mapping entities matching the provided identifier.
	 */
	@Override
	public List<AlumniFundsAcademyLocationMapping> findAcademyLocationByAlumniIds(Long id) {
		// The id goes straight to the DAO, so null handling and empty results come from the DAO
		// query unchanged.
		return alumniFundsAcademyLocationMappingDAO.findAcademyLocationByAlumniIds(id);
	}
}
