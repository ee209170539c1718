/*
 * Provides the Spring service for application forecast targets. It declares no operations of its
 * own; it only supplies the qualified DAO that the inherited GenericServiceImpl operations use.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationForecastTargetDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationForecastTarget;
import in.oblaro.academia.server.service.ApplicationForecastTargetService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("applicationForecastTargetService")
public class ApplicationForecastTargetSeviceImpl extends GenericServiceImpl<ApplicationForecastTarget> implements ApplicationForecastTargetService{

	/**
	 * Bound by bean name to the forecast-target DAO.
	 */
	@Autowired
	@Qualifier("applicationForecastTargetDao")
	private ApplicationForecastTargetDao applicationForecastTargetDao;

	/**
	 * Constructor
	 */
	ApplicationForecastTargetSeviceImpl(){}

	@Override
	public GenericDAO<ApplicationForecastTarget, Long> getBaseDAO() {
		// Each inherited operation reaches the database through this DAO.
		return applicationForecastTargetDao;
	}
}
