/*
 * Declares a GenericService contract for Religion with two single-result lookups, one taking a
 * code string and one taking a value string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Religion;

public interface ReligionService extends GenericService<Religion> {

	Religion findReligionByCode(String code);
	
	Religion findReligionByValue(String value);
}
