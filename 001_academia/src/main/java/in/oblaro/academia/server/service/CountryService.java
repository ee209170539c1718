/*
 * Service contract for Country entities. It adds to GenericService lookups by name and language,
 * ISD code, country code and other-language name, as well as WSCountry and CountryCodeModel views.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.CountryCodeModel;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.server.entity.Country;

import java.util.List;

public abstract interface CountryService extends GenericService<Country> {
	public abstract List<Country> findAllCountrySmartSearch(String countryCode, String countryName);

	public abstract Country findCountryByCountryName(String countryName, String languageName);

	public abstract Country findCountryByISDCode(String isdCode);

	public abstract List<Country> findAllForAIM();

	public abstract Country findCountryByCode(String cCode);

	/**
	 * Returns a CountryCodeModel for a country code string rather than a Country entity.
	 */
	public abstract CountryCodeModel numberLengthByCountryCode(String countryCode);

	/**
	 * Filters by a list of country type strings.
	 */
	public abstract List<Country> findAllAfricanCountriesByCountryTypeForQuotation(List<String> countryTypes);

	List<WSCountry> findAllCountryWithCountryCode();

	Country findCountryByOthLang(String othLangName);

	/**
	 * Takes both status and academy id as Strings, not as Long.
	 */
	public List<WSCountry> findAllCountry(String status, String academyId);

}
