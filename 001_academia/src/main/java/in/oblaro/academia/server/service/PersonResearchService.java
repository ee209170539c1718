/*
 * Declares PersonResearchDetails operations: a per-person list narrowed by DataListCriteria, a
 * typed findById, and a free-text search that returns AIMResearchDetailModel rows.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.aim.AIMResearchDetailModel;
import in.oblaro.academia.server.entity.PersonResearchDetails;

import java.util.List;

public interface PersonResearchService extends GenericService<PersonResearchDetails> {

	List<PersonResearchDetails> findAllPersonResearch(Long personId, DataListCriteria dataListCriteria);

	@Override
	PersonResearchDetails findById(Long personResearchId);
	List<AIMResearchDetailModel>  getPersonResearchDetailList(String searchText);
	

}
