/*
 * Declares PersonResearchDocuments lookups on top of GenericService: a DataListCriteria-driven
 * list keyed by a research id, and a count whose parameter is named personId.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonResearchDocuments;

import java.util.List;

public interface PersonResearchDocumentsService extends GenericService<PersonResearchDocuments> {

	List<PersonResearchDocuments> findByCriteria(Long personResearchId, DataListCriteria dataListCriteria);

	public Long count(Long personId);

}
