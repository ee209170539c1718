/*
 * Period year lookup service that delegates to a DAO chosen by bean name, which also serves as the
 * GenericServiceImpl base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PeriodYearDAO;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.service.PeriodYearService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("periodYearService")
public class PeriodYearServiceImpl extends GenericServiceImpl<PeriodYear> implements PeriodYearService {

	/**
	 * The qualifier selects the bean named periodYearDAO; the field is package-private.
	 */
	@Autowired
	@Qualifier("periodYearDAO")
	PeriodYearDAO periodYearDAO;

	/**
	 * Spring instantiates through this constructor and injects the DAO afterward.
	 */
	PeriodYearServiceImpl() {

	}

	/**
	 * Supplies the DAO that the inherited generic operations use.
	 */
	@Override
	public GenericDAO<PeriodYear, Long> getBaseDAO() {
		return periodYearDAO;
	}

	/**
	 * Declares no transaction of its own, so it runs within whatever transaction context the
	 * caller brings.
	 */
	@Override
	public PeriodYear findPeriodYearId(String periodYearFromFS) {

		  return periodYearDAO.findPeriodYearId( periodYearFromFS);
	}

}
