/*
 * Looks up cities for COREERP users, and for the search methods also for ENQUIRY, PUBLIC and
 * APPLICANT users. findAll converts every city to WSCity, and the country lookup returns the
 * service's WSCity list unchanged. The region lookup and the country-plus-region lookup convert
 * cities to WSNameValue and carry over the other-language city name when one is set. CityService
 * does all filtering by id, name and search text.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSCity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.service.CityService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/cityResource/")
@Api("City")
public class CityResource {

	@Autowired
	private CityService cityService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * The Dozer mapper converts each City, and the list keeps the order the service returns.
	 */
	@GET
	@Path("findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCity.class, responseContainer = "List")
	public List<WSCity> findAll() {
		final List<City> cities = this.cityService.findAll();
		final List<WSCity> wsCities = new ArrayList<>(cities.size());
		for (City city : cities) {
			WSCity wsCity = mapper.map(city, WSCity.class);
			wsCities.add(wsCity);
		}
		return wsCities;
	}

	/**
	 * Nothing is converted here, because the service already returns WSCity objects; the country
	 * id and name filter go straight through.
	 */
	@GET
	@Path("findAllCitiesByCountry")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')OR hasAuthority('PUBLIC')OR hasAuthority('APPLICANT')")
	@ApiOperation(value = "No Description Available", response = WSCity.class, responseContainer = "List")
	public List<WSCity> findCitiesByCountry(@ApiParam(value = "Id") @QueryParam("id") Long countryId,
			@ApiParam(value = "Name") @QueryParam("name") String name) {
		return cityService.findCitiesByCountryId(countryId, name);
	}

	/**
	 * The region id, name and searchText go to the service exactly as received, nulls included.
	 */
	@GET
	@Path("findAllCitiesByCountryRegion")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')OR hasAuthority('PUBLIC')OR hasAuthority('APPLICANT')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findCitiesByCountryRegionId(@ApiParam(value = "Id") @QueryParam("id") Long countryRegionId,
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Search Text") @QueryParam("searchText") String searchText) {
		final List<City> cities = this.cityService.findCitiesByCountryRegion(countryRegionId, name, searchText);
		final List<WSNameValue> wsCities = new ArrayList<>(cities.size());
		for (City city : cities) {
			WSNameValue wsCity = mapper.map(city, WSNameValue.class);
			// Only a non-null other-language name is copied. When a city has none, whatever the
			// mapper put in displayOtherLanguage stays.
			if(null != city.getCityNameOtherLanguage()) {
				wsCity.setDisplayOtherLanguage(city.getCityNameOtherLanguage());
			}
			wsCities.add(wsCity);
		}
		return wsCities;
	}

	/**
	 * Converts the same way as the region lookup, but filters by country id and region id
	 * together, plus the cityName query parameter.
	 */
	@GET
	@Path("findCitiesByCountryAndCountryRegion")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')OR hasAuthority('PUBLIC')OR hasAuthority('APPLICANT')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findCitiesByCountryAndCountryRegionId(@ApiParam(value = "Id") @QueryParam("countryId") Long countryId,
			@ApiParam(value = "Id") @QueryParam("countryRegionId") Long countryRegionId,
			@ApiParam(value = "Name") @QueryParam("cityName") String name) {
		final List<City> cities = this.cityService.findCitiesByCountryAndCountryRegion(countryId, countryRegionId, name);
		final List<WSNameValue> wsCities = new ArrayList<>(cities.size());
		for (City city : cities) {
			WSNameValue wsCity = mapper.map(city, WSNameValue.class);
			if(null != city.getCityNameOtherLanguage()) {
				wsCity.setDisplayOtherLanguage(city.getCityNameOtherLanguage());
			}
			wsCities.add(wsCity);
		}
		return wsCities;
	}

}
