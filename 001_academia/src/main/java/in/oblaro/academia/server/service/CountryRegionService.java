/*
 * Declares region lookups that return CountryRegion entities. It does not extend GenericService,
 * so it carries only the methods declared here.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCountryRegion;
import in.oblaro.academia.server.entity.CountryRegion;

import java.util.List;

public abstract interface CountryRegionService {
	public abstract List<CountryRegion> findAll();

	public abstract List<CountryRegion> findAllCountryRegions(Long id);

	public abstract List<CountryRegion> findAllParentCountryRegions(Long id, String name);

	public abstract CountryRegion findCountryRegionByRegionName(String regionName);

	public abstract CountryRegion findCountryRegionById(Long regionId);

	/**
	 * Resolves one region from a parent region id together with a region name.
	 */
	public abstract CountryRegion getCountryRegion(Long parentRegionId, String regionName);

	public abstract List<CountryRegion> findCountryRegionsByCountryId(Long countryId);

	/**
	 * Returns WSCountryRegion models for a country, while findCountryRegionsByCountryId returns
	 * entities for the same input.
	 */
	List<WSCountryRegion> findAllCountryRegionId(Long countryId);
}
