/*
 * Looks up a single PersonResearchPublicationDetails by a research id and publication index id
 * pair.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PersonResearchPublicationDetails;

public interface PersonResearchPublicationDAO extends GenericDAO<PersonResearchPublicationDetails, Long> {

    PersonResearchPublicationDetails findByResearchAndPublicationIndex(Long researchId, Long PublicationIndexID);    
}
