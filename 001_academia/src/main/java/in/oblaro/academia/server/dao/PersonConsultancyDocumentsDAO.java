/*
 * Offers, for one consultancy id, a Long count and a list of PersonConsultancyDocuments shaped by
 * DataListCriteria, both keyed by the same id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonConsultancyDocuments;

import java.util.List;

public interface PersonConsultancyDocumentsDAO extends GenericDAO<PersonConsultancyDocuments, Long> {

    Long count(Long consultancyId);

    List<PersonConsultancyDocuments> findByCriteria(Long consultancyId, DataListCriteria dataListCriteria);

}
