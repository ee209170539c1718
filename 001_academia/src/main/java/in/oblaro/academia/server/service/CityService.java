/*
 * Declares City lookups without extending GenericService, so no generic save or find operations
 * come with it. Lookups go by name, by id, or by country with or without a region and status; most
 * return entities, one returns WSCity models, and one returns name-value ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCity;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CityService{

    public List<City> findAll();

    public List<City> findCitiesByCountry(Long countryId, String status);


    /**
     * Takes the country region as a String, while findCitiesByCountryAndCountryRegion takes it as
     * a Long.
     */
    public List<City> findCitiesByCountryRegion(Long countryId, String countryRegion, String status);


    public City findCityByCityName(String cityName);

    public City findCityById(Long cityId);

    /**
     * Has the same parameters as getCitiesByCountryAndCountryRegion, but returns a list where that
     * method returns one City.
     */
    public List<City> findCitiesByCountryAndCountryRegion(final Long countryId, final Long countryRegion, String status);

    /**
     * Takes city, state and country names and returns their ids as name-value models.
     */
    public List<NameValueModel> getCityStateCountryId(String cityName, String stateName, String countryName);

    public City getCitiesByCountryAndCountryRegion(final Long countryId, final Long countryRegion, String status);

    public City findCity(final String cityName);

    public List<WSCity> findCitiesByCountryId(final Long countryId, final String status);

    /**
     * Is the same country-and-region lookup as above, but without a status filter.
     */
    public List<City> findCitiesByCountryIdAndCountryRegionId(final Long countryId, final Long countryRegion);

}
