/*
 * Data-access contract for Nationality keyed by Long. It has four single-record lookups, each
 * taking a string: by nationality code, by name, through getNationality and through
 * getNationalityByOthLangCode.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Nationality;

public interface NationalityDAO extends GenericDAO<Nationality, Long> {
    
	public Nationality findNationalityByNationalityCode(String nationalityCode);
	
	public Nationality findNationalityByName(String nationalityName);
	
	public Nationality getNationality(String nationality);
	
	public Nationality getNationalityByOthLangCode(String nationality);
}
