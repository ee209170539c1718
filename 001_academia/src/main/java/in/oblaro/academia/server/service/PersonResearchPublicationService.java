/*
 * Adds to GenericService one lookup that returns a single PersonResearchPublicationDetails for a
 * research id and a publication index id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PersonResearchPublicationDetails;

public interface PersonResearchPublicationService extends GenericService<PersonResearchPublicationDetails> {

	PersonResearchPublicationDetails findByResearchAndPublicationIndex(Long researchId, Long publicationIndexId);
}
