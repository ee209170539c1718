/*
 * Declares PersonTrainingDocuments lookups keyed by a training id: a Long count, and a list
 * narrowed by DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonTrainingDocuments;

import java.util.List;

public interface PersonTrainingDocumentsService extends GenericService<PersonTrainingDocuments> {

	Long count(Long trainingHId);

	List<PersonTrainingDocuments> findByCriteria(Long trainingHId, DataListCriteria dataListCriteria);

}
