/*
 * Declares data access for ProgramCatalogue records keyed by Long, adding grid and period-based
 * lookups.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramCatalougeModel;
import in.oblaro.academia.server.entity.ProgramCatalogue;

import java.util.List;

public interface ProgramCatalogueDAO extends GenericDAO<ProgramCatalogue, Long> {

	List<ProgramCatalogue> gridData(DataListCriteria dataListCriteria, Long programGroupId);

	/**
	 * Same arguments as gridData, but returns WSProgramCatalougeModel projections instead of
	 * entities.
	 */
	public List<WSProgramCatalougeModel> findProgramCatalouge(DataListCriteria dataListCriteria, Long programGroupId);

	List<WSProgramCatalougeModel> findByPeriodId(List<Long> periodIds);

}
