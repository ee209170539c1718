/*
 * Spring service for religions. It gives the generic base class the injected religion DAO and adds
 * two read-only lookups, one by religion code and one by religion value, each passing its string
 * unchanged to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReligionDAO;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.service.ReligionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("religionService")
public class ReligionServiceimpl extends GenericServiceImpl<Religion>
		implements ReligionService {

	@Autowired
	@Qualifier("religionDAO")
	private ReligionDAO religionDAO;

	ReligionServiceimpl() {

	}

	@Override
	public GenericDAO<Religion, Long> getBaseDAO() {
		return religionDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Religion findReligionByCode(String religionCode) {
		return religionDAO.findReligionByCode(religionCode);
	}
	
	/**
	 * The religionFromFS argument is the value that the DAO matches against, and the matching
	 * rules live in that DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Religion findReligionByValue(String religionFromFS) {
		return religionDAO.findReligionByValue(religionFromFS);
	}

}
