/*
 * Declares two academy-scoped grid queries over program catalogues; both take the same
 * DataListCriteria and academy id, one returning ProgramCatalogue entities and the other
 * WSProgramCatalougeModel objects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramCatalougeModel;
import in.oblaro.academia.server.entity.ProgramCatalogue;

import java.util.List;

public interface ProgramCatalogueService extends GenericService<ProgramCatalogue>{

	List<ProgramCatalogue> gridData(DataListCriteria dataListCriteria, Long academyId);

	List<WSProgramCatalougeModel> findProgramCatalouge(DataListCriteria dataListCriteria, Long academyId);

}
