/*
 * Read-only Spring service for city lookups, with each method forwarding to CityDAO inside a
 * transaction it joins or starts. The class does not extend GenericServiceImpl. One method also
 * converts City entities into WSCity objects with Dozer and caches the converted list per country.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCity;
import in.oblaro.academia.server.dao.CityDAO;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CityService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("cityService")
public class CityServiceImpl implements CityService {
	
	@Autowired
	@Qualifier("cityDAO")
	private CityDAO cityDAO;
	
	/**
	 * Used only by findCitiesByCountryId, to copy City entities into WSCity objects.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	CityServiceImpl() {
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<City> findAll() {
		return cityDAO.findAll();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<City> findCitiesByCountry(Long countryId, String name) {
		return cityDAO.findCitiesByCountry(countryId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public City findCityByCityName(String cityName) {
		
		return cityDAO.findCityByCityName(cityName);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<City> findCitiesByCountryRegion(Long countryRegionId, String name, String searchText) {
		return cityDAO.findCitiesByCountryRegion(countryRegionId, name, searchText);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public City findCityById(Long cityId) {
		return cityDAO.findCityById(cityId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<City> findCitiesByCountryAndCountryRegion(Long countryId, Long countryRegionId, String cityName) {
		return cityDAO.findCitiesByCountryAndCountryRegion(countryId, countryRegionId, cityName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getCityStateCountryId(String cityName, String stateName, String countryName) {
		return cityDAO.getCityStateCountryId(cityName, stateName, countryName);
	}

	/**
	 * Takes the same three arguments as findCitiesByCountryAndCountryRegion but returns one City
	 * from the DAO instead of a list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public City getCitiesByCountryAndCountryRegion(Long countryId, Long countryRegionId, String cityName) {
		return cityDAO.getCitiesByCountryAndCountryRegion(countryId, countryRegionId, cityName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public City findCity(String cityName) {
		
		return cityDAO.findCity(cityName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<City> findCitiesByCountryIdAndCountryRegionId(Long countryId, Long countryRegionId) {
		return cityDAO.findCitiesByCountryIdAndCountryRegionId(countryId, countryRegionId);
	}
	
	/**
	 * The cache key is 'citiesByCountry::' plus countryId, so country 5 is stored under
	 * citiesByCountry::5. The cache is read and filled only when name is null or empty, because a
	 * name filter would give a different list under the same key. A null or empty result is not
	 * stored, so the next call queries again. The annotation takes effect only on calls that go
	 * through the Spring proxy.
	 */
	@Override
	@Cacheable(value = "citiesByCountry", key = "'citiesByCountry::'+#countryId", 
	condition = "#name == null or #name.isEmpty()", unless = "#result == null or #result.isEmpty()")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCity> findCitiesByCountryId(Long countryId, String name) {
		
		// Runs the same DAO query as findCitiesByCountry; an empty list from the DAO gives an
		// empty WSCity list.
		List<City> cities = cityDAO.findCitiesByCountry(countryId, name);
		List<WSCity> wsCities = new ArrayList<WSCity>();
		for (City city : cities) {
			// Dozer builds a new WSCity from each City, so only the mapped objects leave this
			// method, in the DAO's order.
			WSCity wsCity = mapper.map(city, WSCity.class);
			wsCities.add(wsCity);
		}
		
		return wsCities;
	}
}
