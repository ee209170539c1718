/*
 * Spring service for ProgramSpecificInitiative records that adds nothing to the generic base
 * except supplying its DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSpecificInitiativeDAO;
import in.oblaro.academia.server.entity.ProgramSpecificInitiative;
import in.oblaro.academia.server.service.ProgramSpecificInitiativeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("programSpecificInitiativeService")
public class ProgramSpecificInitiativeServiceImpl extends GenericServiceImpl<ProgramSpecificInitiative>  implements ProgramSpecificInitiativeService {
	/**
	 * Injected by the bean name programSpecificInitiativeDAO and handed back as the base DAO.
	 */
	@Autowired 
	@Qualifier("programSpecificInitiativeDAO")
	private ProgramSpecificInitiativeDAO programSpecificInitiativeDAO; 
	
	@Override
	public GenericDAO<ProgramSpecificInitiative, Long> getBaseDAO() {
		return programSpecificInitiativeDAO;
	}
	

}
