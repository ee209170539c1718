/*
 * Declares Country lookups on GenericDAO with Long keys, by name, country code, ISD code or search
 * text. They return entities, WSCountry models or a CountryCodeModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.CountryCodeModel;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.server.entity.Country;

import java.util.List;

public interface CountryDAO extends GenericDAO<Country, Long> {

	/**
	 * Takes the search text and a country code together; findAllCountries takes the same pair but
	 * returns WSCountry models.
	 */
	List<Country> findAllCountrySmartSearch(String searchLike, String countryCode);

	Country findCountryByCountryName(String countryName, String countryCode);

	Country findCountryByISDCode(String isdCode);

	List<Country> findAllForAIM();

	Country findCountryByCode(String countryCode);

	/**
	 * Takes the ISD code as a string rather than a number and returns a CountryCodeModel.
	 */
	CountryCodeModel numberLengthByCountryCode(String isdCode);

	List<Country> findAllAfricanCountriesByCountryTypeForQuotation(List<String> regionNames);

	List<WSCountry> findAllCountryWithCountryCode();
	
	Country findCountryByOthLang(String countryName);

	List<WSCountry> findAllCountries(String searchLike, String countryCode);

}
