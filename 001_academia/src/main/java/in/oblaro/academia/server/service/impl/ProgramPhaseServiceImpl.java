/*
 * Service for program phases with one lookup by name, forwarded to an injected DAO that getBaseDAO
 * also exposes.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramPhaseDAO;
import in.oblaro.academia.server.entity.ProgramPhase;
import in.oblaro.academia.server.service.ProgramPhaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(value = "programPhaseService")
public class ProgramPhaseServiceImpl extends GenericServiceImpl<ProgramPhase> implements ProgramPhaseService {
	/**
	 * Package-private field injected from the bean named programPhaseDAO.
	 */
	@Autowired
	@Qualifier("programPhaseDAO")
	ProgramPhaseDAO programPhaseDAO;

	ProgramPhaseServiceImpl() {

	}

	@Override
	public GenericDAO<ProgramPhase, Long> getBaseDAO() {
		return programPhaseDAO;
	}

	/**
	 * Whether the name must match exactly is left to the DAO; its result is returned as is.
	 */
	@Override
	public ProgramPhase findByName(String programPhaseName) {
		return this.programPhaseDAO.findByName(programPhaseName);
	}

}
