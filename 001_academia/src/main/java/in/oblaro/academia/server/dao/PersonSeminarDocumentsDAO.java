/*
 * Offers, for one seminar id, a list of PersonSeminarDocuments shaped by DataListCriteria and a
 * Long count over the same id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonSeminarDocuments;

import java.util.List;

public interface PersonSeminarDocumentsDAO extends GenericDAO<PersonSeminarDocuments, Long> {

    List<PersonSeminarDocuments> findByCriteria(Long seminarId, DataListCriteria dataListCriteria);

    Long count(Long seminarId);

}
