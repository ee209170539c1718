/*
 * Read-only service for country regions that does not extend the generic service. Each finder
 * forwards to CountryRegionDAO in a read-only transaction that joins any caller's transaction.
 * findAllCountryRegionId alone converts entities into WSCountryRegion objects with Dozer and
 * caches the converted list per parent region.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCountryRegion;
import in.oblaro.academia.server.dao.CountryRegionDAO;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.service.CountryRegionService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("countryRegionService")
public class CountryRegionServiceImpl implements CountryRegionService {

	/**
	 * Both collaborators arrive through the constructor and are final, so they are set once and
	 * never reassigned.
	 */
	private final CountryRegionDAO countryRegionDAO;

	private final DozerBeanMapper mapper;

	/**
	 * Constructor injection: the qualifier selects the DAO bean named countryRegionDAO, while the
	 * Dozer mapper is resolved by type.
	 */
	@Autowired
	CountryRegionServiceImpl(
			@Qualifier("countryRegionDAO") CountryRegionDAO countryRegionDAO,
			DozerBeanMapper mapper) {
		this.countryRegionDAO = countryRegionDAO;
		this.mapper = mapper;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CountryRegion> findAll() {
		return countryRegionDAO.findCountryRegions();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CountryRegion> findAllCountryRegions(Long parentRegionId) {
		return countryRegionDAO.findCountryRegions(parentRegionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CountryRegion> findAllParentCountryRegions(Long countryId, String regionName) {
		return countryRegionDAO.findAllParentCountryRegions(countryId, regionName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CountryRegion findCountryRegionByRegionName(String regionName) {
		return countryRegionDAO.findCountryRegionByRegionName(regionName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CountryRegion findCountryRegionById(Long stateId) {

		return countryRegionDAO.findCountryRegionById(stateId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CountryRegion getCountryRegion(Long countryId, String countryRegion) {

		return countryRegionDAO.getCountryRegion(countryId, countryRegion);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CountryRegion> findCountryRegionsByCountryId(Long countryId) {
		return countryRegionDAO.findCountryRegionsByCountryId(countryId);
	}

	/**
	 * The cache key includes the parent id when one is given: 5 gives 'countryRegions_5', and null
	 * gives 'countryRegions'. Null or empty results are not cached, so such a lookup hits the DAO
	 * again on the next call.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "countryRegions",
			key = "#parentRegionId!=null ? 'countryRegions_' + #parentRegionId : 'countryRegions'",
			unless = "#result == null or #result.isEmpty()")
	public List<WSCountryRegion> findAllCountryRegionId(Long parentRegionId) {
		List<CountryRegion> countryRegions = countryRegionDAO.findCountryRegions(parentRegionId);
		// Presized to the entity count; one mapped object is added per entity, keeping the DAO's
		// order.
		List<WSCountryRegion> wsCountryRegions = new ArrayList<>(countryRegions.size());
		for (CountryRegion countryRegion : countryRegions) {
			// Dozer builds a new WSCountryRegion and copies properties from the entity according
			// to its mapping configuration.
			WSCountryRegion wsCountryRegion = mapper.map(countryRegion, WSCountryRegion.class);
			wsCountryRegions.add(wsCountryRegion);
		}
		return wsCountryRegions;
	}
}
