/*
 * Flag colours are looked up by an id and a code through a DAO that is also given to the generic
 * base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FlagColorDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FlagColor;
import in.oblaro.academia.server.service.FlagColorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * With no name given, Spring registers this bean under its default name, flagColorServiceImpl.
 */
@Service
public class FlagColorServiceImpl extends GenericServiceImpl<FlagColor> implements FlagColorService {

	/**
	 * Injected by type alone, so exactly one matching DAO bean must exist.
	 */
	@Autowired
	private FlagColorDAO flagColorDAO;

	FlagColorServiceImpl() {
	}

	@Override
	public GenericDAO<FlagColor, Long> getBaseDAO() {
		return this.flagColorDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FlagColor getByTypeAndCode(Long id, String code) {
		return this.flagColorDAO.getByTypeAndCode(id, code);
	}
}
