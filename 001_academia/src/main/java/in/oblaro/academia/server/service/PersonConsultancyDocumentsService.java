/*
 * Declares the PersonConsultancyDocuments service, giving a Long count per consultancy id and a
 * paged lookup by the same id with DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonConsultancyDocuments;

import java.util.List;

public interface PersonConsultancyDocumentsService extends GenericService<PersonConsultancyDocuments> {

    Long count(Long consultancyId);

    List<PersonConsultancyDocuments> findByCriteria(Long consultancyId, DataListCriteria criteria);

}
