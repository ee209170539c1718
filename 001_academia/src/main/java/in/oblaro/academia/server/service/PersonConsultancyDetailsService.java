/*
 * Declares the PersonConsultancyDetails service, with a paged lookup by person id and a redeclared
 * findById whose result is the concrete entity type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonConsultancyDetails;

import java.util.List;

public interface PersonConsultancyDetailsService extends GenericService<PersonConsultancyDetails> {

    List<PersonConsultancyDetails> findByCriteria(Long personId, DataListCriteria criteria);

    @Override
    PersonConsultancyDetails findById(Long id);

}
