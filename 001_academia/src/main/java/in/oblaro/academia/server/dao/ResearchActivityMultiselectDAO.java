/*
 * Declares ResearchActivityMultiselect data access keyed by Long, with a criteria-driven lookup
 * and a void delete, both keyed by a research activity id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ResearchActivityMultiselect;

import java.util.List;

public interface ResearchActivityMultiselectDAO extends GenericDAO<ResearchActivityMultiselect, Long> {

	List<ResearchActivityMultiselect> findResearchActivityMultiselectId(Long researchActivityId, DataListCriteria criteria);

	/**
	 * Void, so callers get no count of removed rows.
	 */
	void deleteResearchActivityMultiselectId(Long researchActivityId);


}
