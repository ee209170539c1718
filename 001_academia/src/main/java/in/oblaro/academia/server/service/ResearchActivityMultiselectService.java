/*
 * Declares a GenericService contract for ResearchActivityMultiselect with a list lookup taking an
 * id and a DataListCriteria, and a void delete by multiselect id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ResearchActivityMultiselect;

import java.util.List;

public interface ResearchActivityMultiselectService extends GenericService<ResearchActivityMultiselect> {
	public List<ResearchActivityMultiselect> findResearchActivityMultiselectId(Long id,DataListCriteria criteria);

	void deleteResearchActivityMultiselectId(Long multiSelectId);

}
