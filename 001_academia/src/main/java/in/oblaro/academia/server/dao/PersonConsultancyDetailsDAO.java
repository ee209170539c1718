/*
 * Lists PersonConsultancyDetails for a person id shaped by DataListCriteria, and offers a findById
 * that returns the entity type directly.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonConsultancyDetails;

import java.util.List;

public interface PersonConsultancyDetailsDAO extends GenericDAO<PersonConsultancyDetails, Long> {

    List<PersonConsultancyDetails> findByCriteria(Long personId, DataListCriteria dataListCriteria);

    PersonConsultancyDetails findById(Long id);
    
}
