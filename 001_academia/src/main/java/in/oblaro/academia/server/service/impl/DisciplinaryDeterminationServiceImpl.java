/*
 * Spring service for DisciplinaryDetermination entities that gives the inherited generic
 * operations its DAO and adds a read-only lookup of a determination by action type and sequence
 * number.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DisciplinaryDeterminationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DisciplinaryDetermination;
import in.oblaro.academia.server.service.DisciplinaryDeterminationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("disciplinaryDeterminationService")
public class DisciplinaryDeterminationServiceImpl extends GenericServiceImpl<DisciplinaryDetermination>
		implements DisciplinaryDeterminationService {

	/**
	 * Autowired by type; the field carries no qualifier of its own.
	 */
	@Autowired
	private DisciplinaryDeterminationDAO disciplinaryDeterminationDAO;

	DisciplinaryDeterminationServiceImpl() {
		super();
	}

	/**
	 * Returns the injected DAO to the base class; it is null until Spring injects the field.
	 */
	@Qualifier("disciplinaryDeterminationDAO")
	@Override
	public GenericDAO<DisciplinaryDetermination, Long> getBaseDAO() {
		return this.disciplinaryDeterminationDAO;
	}

	/**
	 * Both arguments go straight to the DAO, which picks the determination matching the action
	 * type id and sequence, e.g. type 3 with sequence 2.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DisciplinaryDetermination getByTypeAndSequence(Long disciplinaryActionTypeId, Integer sequence) {
		return disciplinaryDeterminationDAO.getByTypeAndSequence(disciplinaryActionTypeId, sequence);
	}

}
