/*
 * Spring service for ProgramGroupCESM records that defines no operations of its own; it only
 * supplies its injected DAO to GenericServiceImpl through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramGroupCESMDAO;
import in.oblaro.academia.server.entity.ProgramGroupCESM;
import in.oblaro.academia.server.service.ProgramGroupCESMService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("programGroupCESMService")
public class ProgramGroupCESMServiceImpl extends GenericServiceImpl<ProgramGroupCESM> implements ProgramGroupCESMService{

	@Autowired
	ProgramGroupCESMDAO programGroupCESMDAO;
	
	@Override
	public GenericDAO<ProgramGroupCESM, Long> getBaseDAO() {
		return programGroupCESMDAO;
	}
	
}
