/*
 * Country lookups under /countryResource/, described for Swagger as "Country". Some endpoints map
 * Country entities through Dozer into WSNameValue or WSCountry; others build id and ISD code pairs
 * by hand or return the service's web objects directly. A smart-search helper filters the full
 * country list in memory. An African-country listing filters by the two country-type strings held
 * in this class.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.service.CountryService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/countryResource/")
@Api("Country")
public class CountryResource {

	@Autowired
	private CountryService countryService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Country-type label sent to the service as a filter by the African quotation listing,
	 * together with NON_SADC_COUNTRY.
	 */
	private static final String SADC_COUNTRY = "SADC";

	private static final String NON_SADC_COUNTRY = "Non SADC";

	/**
	 * Lists every country as a name-value pair for COREERP users, adding the other-language name
	 * where one is stored.
	 */
	@GET
	@Path("findAllCountries")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllCountries() {
		List<Country> countries = countryService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<>(countries.size());
		for (Country country : countries) {
			WSNameValue wsNameValue = mapper.map(country, WSNameValue.class);
			// Only a non-null other-language name is copied, so whatever the mapper put in that
			// field is kept for countries without one.
			if(null != country.getCountryNameOtherLanguage()) {
				wsNameValue.setDisplayOtherLanguage(country.getCountryNameOtherLanguage());
			}
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Country search for COREERP, ENQUIRY and PUBLIC callers; the "query" parameter is passed to
	 * the service as an ISD code filter, alongside the country name.
	 */
	@GET
	@Path("findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find All Record", response = WSCountry.class, responseContainer = "List")
	public List<WSCountry> findAll(@ApiParam("Country Name") @QueryParam("countryName") String countryName,@ApiParam("Query") @QueryParam("query") String isdCode) {
		return countryService.findAllCountry(countryName,isdCode);
		
	}
	
	
	
	/**
	 * Name-only smart search: the ISD code argument is null, so only the country-name test in
	 * applySmartSearch can select a country.
	 */
	@GET
	@Path("/findAllCountrySmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCountry.class, responseContainer = "List")
	public List<WSCountry> findAllCountrySmartSearch(@ApiParam("Country Name") @QueryParam("countryName") String countryName) {
		return applySmartSearch(countryName,null);
	}

	/**
	 * Gives id and ISD code pairs for every country; the country name is not included.
	 */
	@GET
	@Path("/findAllCountryISDCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllCountryISDCode() {
		List<Country> countries = countryService.findAll();
		List<WSNameValue> wsCountryISDCode = new ArrayList<>(countries.size());
		for(Country country:countries){
			WSNameValue wsCountry = new WSNameValue();
			wsCountry.setId(country.getId());
			wsCountry.setValue(country.getIsdCode());
			wsCountryISDCode.add(wsCountry);
		}
		return wsCountryISDCode;
	}
	
	/**
	 * Loads every country from the service and filters it in memory, mapping each selected entity
	 * into a WSCountry.
	 */
	private List<WSCountry> applySmartSearch(String countryName,String isdCode){
		List<WSCountry> wsCountries= new ArrayList<WSCountry>();
		// If both inputs are blank, or the name contains "%", no filter applies and all countries
		// are returned in service order.
		if((!StringUtils.isNotBlank(countryName) && !StringUtils.isNotBlank(isdCode)) || (StringUtils.contains(countryName, "%") && StringUtils.contains(countryName, "%"))){
			countryService.findAll().stream().forEachOrdered(country-> wsCountries.add(mapper.map(country, WSCountry.class)));
		}else{
		countryService.findAll().stream().forEachOrdered(country-> {
			// Case-insensitive substring test: "ind" selects "India"; a null search string matches
			// nothing in StringUtils.containsIgnoreCase.
			if(StringUtils.containsIgnoreCase(country.getCountryName(),countryName)){ 
				wsCountries.add(mapper.map(country, WSCountry.class));
			}
			// ISD codes are tested on their own, so a country can be selected by its code even
			// when its name does not match.
			if(StringUtils.containsIgnoreCase(country.getIsdCode(), isdCode)){ 
				wsCountries.add(mapper.map(country, WSCountry.class));
			}
		});
		}
		return wsCountries;
	}

	/**
	 * Lists countries whose type is either of the two labels held in this class, as name-value
	 * pairs for quotations.
	 */
	@GET
	@Path("findAllAfricanCountriesForQuotation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find All Record", response = WSCountry.class, responseContainer = "List")
	public List<WSNameValue> findAllAfricanCountriesForQuotation() {
		List<String> countryType = new ArrayList<>();
		countryType.add(SADC_COUNTRY);
		countryType.add(NON_SADC_COUNTRY);
		List<Country> countries = countryService.findAllAfricanCountriesByCountryTypeForQuotation(countryType);
		List<WSNameValue> wsNameValues = new ArrayList<>(countries.size());
		for (Country country : countries) {
			WSNameValue wsNameValue = mapper.map(country, WSNameValue.class);
			if(null != country.getCountryNameOtherLanguage()) {
				wsNameValue.setDisplayOtherLanguage(country.getCountryNameOtherLanguage());
			}
			// The type's value goes into itemValue only when a type is set; otherwise itemValue
			// keeps whatever the mapper left there.
			if(country.getCountryType() != null) {
			wsNameValue.setItemValue(country.getCountryType().getValue());
			}
			wsNameValues.add(wsNameValue);

		}
		return wsNameValues;
	}

	/**
	 * Returns the service's list of countries with their country codes as web entities, with no
	 * mapping in this class.
	 */
	@GET
	@Path("/findAllCountryWithCountryCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find All Record", response = WSCountry.class, responseContainer = "List")
	public List<WSCountry> findAllCountryWithCountryCode() {
		return countryService.findAllCountryWithCountryCode();
	}
}
