/*
 * Declares PersonTrainingDetails operations: findById redeclared with the entity type, and a
 * per-person list narrowed by DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonTrainingDetails;

import java.util.List;

public interface PersonTrainingDetailsService extends GenericService<PersonTrainingDetails> {

	@Override
	PersonTrainingDetails findById(Long trainingId);

	List<PersonTrainingDetails> findByCriteria(Long personId, DataListCriteria dataListCriteria);


}
