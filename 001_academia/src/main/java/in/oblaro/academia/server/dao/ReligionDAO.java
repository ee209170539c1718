/*
 * Declares Religion data access keyed by Long, adding single-result lookups by a code string and
 * by a value string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Religion;

public interface ReligionDAO extends GenericDAO<Religion, Long> {
	
	Religion findReligionByCode(String code);
	
	Religion findReligionByValue(String value);

}
