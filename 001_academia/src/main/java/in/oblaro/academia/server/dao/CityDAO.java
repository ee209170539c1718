/*
 * Declares city lookups by name, id, country and region, on top of GenericDAO with Integer as its
 * second type argument.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CityDAO extends GenericDAO<City, Integer> {
    List<City> findCitiesByCountry(Long countryId, String name);

    List<City> findCitiesByCountryRegion(Long regionId, String stateName, String name);

    City findCityByCityName(String cityName);

    /**
     * Takes a Long city id, whereas the GenericDAO type argument above is Integer.
     */
    City findCityById(Long cityId);

    List<City> findCitiesByCountryAndCountryRegion(Long countryId, Long countryRegionId, String name);
    
    /**
     * Takes city, state and country names and returns name/value pairs rather than City entities.
     */
    List<NameValueModel> getCityStateCountryId(String cityName,String stateName,String countryName);
    
    City getCitiesByCountryAndCountryRegion(Long countryId,Long regionId,String name);
    
    City findCity(String name);
    
    List<City> findCitiesByCountryIdAndCountryRegionId(Long countryId,Long stateId);

}
