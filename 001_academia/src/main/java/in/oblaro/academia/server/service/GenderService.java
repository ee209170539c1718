/*
 * Generic GenderCSM service with lookups by code or value, by student id as an Optional, and as
 * WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GenderCSM;

import java.util.List;
import java.util.Optional;

public interface GenderService extends GenericService<GenderCSM> {

	GenderCSM findGenderByCodeOrValue(String key, String value);

	Optional<GenderCSM> findGenderByStudentId(Long id);

	List<WSNameValue> findAllGender();

}
