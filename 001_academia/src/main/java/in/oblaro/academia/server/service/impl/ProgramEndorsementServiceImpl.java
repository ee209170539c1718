/*
 * Looks up program endorsements by name through its DAO and otherwise relies on the generic base
 * service for ProgramEndorsement entities.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramEndorsementDAO;
import in.oblaro.academia.server.entity.ProgramEndorsement;
import in.oblaro.academia.server.service.ProgramEndorsementService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation to manage Program endorsement information for names.
 */
@Service("programEndorsementService")
public class ProgramEndorsementServiceImpl extends GenericServiceImpl<ProgramEndorsement>
		implements ProgramEndorsementService {
	/**
	 * Qualified by bean name, so the DAO named programEndorsementDAO is the one injected.
	 */
	@Autowired
	@Qualifier("programEndorsementDAO")
	private ProgramEndorsementDAO programEndorsementDAO;

	ProgramEndorsementServiceImpl() {
	}

	@Override
	public GenericDAO<ProgramEndorsement, Long> getBaseDAO() {
		return programEndorsementDAO;
	}

	/**
	 * Runs in a read-only transaction, joining the caller's if one is open; what comes back when
	 * no endorsement or several match is left to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramEndorsement findByName(String endorsementName) {
		return programEndorsementDAO.findByName(endorsementName);
	}

}
