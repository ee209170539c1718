/*
 * Service for academy years that adds nothing to the generic superclass except pointing getBaseDAO
 * at the academy-year DAO, so all of its operations are the inherited ones.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademyYearDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyYear;
import in.oblaro.academia.server.service.AcademyYearService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("academyYearService")
public class AcademyYearServiceImpl extends GenericServiceImpl<AcademyYear> implements AcademyYearService {

	/**
	 * Returned by getBaseDAO.
	 */
	@Autowired
	@Qualifier("academyYearDAO")
	AcademyYearDAO academyYearDAO;

	AcademyYearServiceImpl() {
	}

	@Override
	public GenericDAO<AcademyYear, Long> getBaseDAO() {
		return academyYearDAO;
	}

}
