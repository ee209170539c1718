/*
 * Serves program catalogue data for one program, reading through its DAO in read-only
 * transactions. It offers entity rows for grids or catalogue models, and it also backs the
 * inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramCatalougeModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramCatalogueDAO;
import in.oblaro.academia.server.entity.ProgramCatalogue;
import in.oblaro.academia.server.service.ProgramCatalogueService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programCatalogueService")
public class ProgramCatalogueServiceImpl extends GenericServiceImpl<ProgramCatalogue> implements ProgramCatalogueService {

	@Autowired
	private ProgramCatalogueDAO programCatalogueDAO;

	/**
	 * Gives the generic base service this DAO for the inherited CRUD operations.
	 */
	@Override
	public GenericDAO<ProgramCatalogue, Long> getBaseDAO() {
		return programCatalogueDAO;
	}

	/**
	 * Returns catalogue entities, filtered by the grid criteria and the program id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramCatalogue> gridData(DataListCriteria dataListCriteria, Long programId) {
		return programCatalogueDAO.gridData(dataListCriteria, programId);
	}

	/**
	 * Same filters as gridData, but the DAO returns catalogue models instead of entities.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<WSProgramCatalougeModel> findProgramCatalouge(DataListCriteria dataListCriteria,Long programId) {
		return programCatalogueDAO.findProgramCatalouge(dataListCriteria, programId);
	}
}
