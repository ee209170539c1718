/*
 * Spring service for SelectionStage with no queries of its own; it only exposes the injected DAO
 * through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionStageDAO;
import in.oblaro.academia.server.entity.SelectionStage;
import in.oblaro.academia.server.service.SelectionStageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Registered as selectStageService and wired to the selectStageDAO bean, so both names must match
 * their bean definitions.
 */
@Service("selectStageService")
public class SelectionStageServiceImpl extends GenericServiceImpl<SelectionStage> implements SelectionStageService {
	
	@Autowired
	@Qualifier("selectStageDAO")
	private SelectionStageDAO selectStageDAO;

	SelectionStageServiceImpl() {
	}

	@Override
	public GenericDAO<SelectionStage, Long> getBaseDAO() {
	   return this.selectStageDAO;
	}
}
