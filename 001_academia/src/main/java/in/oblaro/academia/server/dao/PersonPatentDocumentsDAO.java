/*
 * Offers a Long count and a criteria-driven list of PersonPatentDocuments, both taking the same
 * single Long id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonPatentDocuments;

import java.util.List;

public interface PersonPatentDocumentsDAO extends GenericDAO<PersonPatentDocuments, Long> {

    Long count(Long id);

    List<PersonPatentDocuments> findByCriteria(Long id, DataListCriteria dataListCriteria);

}
