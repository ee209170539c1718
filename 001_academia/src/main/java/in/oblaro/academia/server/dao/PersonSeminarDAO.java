/*
 * Reads PersonSeminarDetails by id and, for one person id, as a list shaped by DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonSeminarDetails;

import java.util.List;

public interface PersonSeminarDAO extends GenericDAO<PersonSeminarDetails, Long> {

    PersonSeminarDetails findById(Long id);

    List<PersonSeminarDetails> findAllPersonSeminar(Long personId, DataListCriteria dataListCriteria);

}
