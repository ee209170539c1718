/*
 * Declares PersonSeminarDocuments lookups on top of GenericService: a criteria-driven list keyed
 * by a seminar id, and a Long count whose parameter is named personId.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonSeminarDocuments;

import java.util.List;

public interface PersonSeminarDocumentsService extends GenericService<PersonSeminarDocuments> {

	List<PersonSeminarDocuments> findByCriteria(Long personSeminarId, DataListCriteria dataListCriteria);

	public Long count(Long personId);
}
