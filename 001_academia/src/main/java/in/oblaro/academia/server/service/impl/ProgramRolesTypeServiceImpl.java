/*
 * Service for program role types with no methods beyond getBaseDAO, which hands the injected DAO
 * to the inherited GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramRolesTypeDAO;
import in.oblaro.academia.server.entity.ProgramRolesType;
import in.oblaro.academia.server.service.ProgramRolesTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(value = "programRolesTypeService")
public class ProgramRolesTypeServiceImpl extends GenericServiceImpl<ProgramRolesType> implements ProgramRolesTypeService {

	/**
	 * Set by field injection from the bean named programRolesTypeDAO; it stays null if the class
	 * is built outside Spring.
	 */
	@Autowired
	@Qualifier("programRolesTypeDAO")
	private ProgramRolesTypeDAO programRolesTypeDAO;

	ProgramRolesTypeServiceImpl() {

	}

	@Override
	public GenericDAO<ProgramRolesType, Long> getBaseDAO() {
		return programRolesTypeDAO;
	}


}
