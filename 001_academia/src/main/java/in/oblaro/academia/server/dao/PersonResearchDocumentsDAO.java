/*
 * Offers, for one research id, a criteria-driven list of PersonResearchDocuments and a Long count
 * over the same id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonResearchDocuments;

import java.util.List;

public interface PersonResearchDocumentsDAO extends GenericDAO<PersonResearchDocuments, Long> {

    List<PersonResearchDocuments> findByCriteria(Long researchId, DataListCriteria dataListCriteria);

    Long count(Long researchId);
    
}
