/*
 * Service for program roles that adds no operations of its own: it only supplies its injected DAO
 * through getBaseDAO to the inherited GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramRolesDAO;
import in.oblaro.academia.server.entity.ProgramRoles;
import in.oblaro.academia.server.service.ProgramRolesService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(value = "programRolesService")
public class ProgramRolesServiceImpl extends GenericServiceImpl<ProgramRoles> implements ProgramRolesService {

	/**
	 * Filled by Spring after the empty package-private constructor runs, using the bean named
	 * programRolesDAO.
	 */
	@Autowired
	@Qualifier("programRolesDAO")
	private ProgramRolesDAO programRolesDAO;

	ProgramRolesServiceImpl() {

	}

	@Override
	public GenericDAO<ProgramRoles, Long> getBaseDAO() {
		return programRolesDAO;
	}


}
