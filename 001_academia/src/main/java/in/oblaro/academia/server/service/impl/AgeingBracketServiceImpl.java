/*
 * Service for ageing brackets with no methods of its own beyond its constructor and getBaseDAO,
 * which returns the DAO injected under the bean name ageingBracketDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AgeingBracketDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AgeingBracket;
import in.oblaro.academia.server.service.AgeingBracketService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("ageingBracketService")
public class AgeingBracketServiceImpl extends GenericServiceImpl<AgeingBracket> implements AgeingBracketService {
	AgeingBracketServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("ageingBracketDAO")
	private AgeingBracketDAO ageingBracketDAO;

	/**
	 * The return type is the generic DAO with Long keys, so only the generic contract of the
	 * bracket DAO is visible through it.
	 */
	@Override
	public GenericDAO<AgeingBracket, Long> getBaseDAO() {
		return ageingBracketDAO;
	}

}
