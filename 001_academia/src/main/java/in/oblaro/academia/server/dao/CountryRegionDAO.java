/*
 * Declares CountryRegion lookups on GenericDAO with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CountryRegion;

import java.util.List;

public interface CountryRegionDAO extends GenericDAO<CountryRegion, Long> {

	/**
	 * Overloaded: the no-argument form and the form taking a country id differ by arity, so each
	 * call resolves by its argument count.
	 */
	List<CountryRegion> findCountryRegions();

	List<CountryRegion> findCountryRegions(Long countryId);

	List<CountryRegion> findAllParentCountryRegions(Long countryId, String regionType);

	CountryRegion findCountryRegionByRegionName(String regonName);

	CountryRegion findCountryRegionById(Long regionId);

	/**
	 * Takes both a country id and a region name, unlike findCountryRegionByRegionName.
	 */
	CountryRegion getCountryRegion(Long countryId, String regionName);

	List<CountryRegion> findCountryRegionsByCountryId(Long countryId);

}
