/*
 * Declares PersonSeminarDetails operations: a per-person list narrowed by DataListCriteria, and a
 * findById redeclared with the entity type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonSeminarDetails;

import java.util.List;

public interface PersonSeminarService extends GenericService<PersonSeminarDetails> {

	List<PersonSeminarDetails> findAllPersonSeminar(Long personId, DataListCriteria dataListCriteria);

	@Override
	PersonSeminarDetails findById(Long personSeminarId);

}
