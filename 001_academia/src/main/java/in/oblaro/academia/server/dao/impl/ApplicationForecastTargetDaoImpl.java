/*
 * Spring repository for ApplicationForecastTarget records that adds no queries of its own and
 * relies entirely on the operations inherited from GenericDAOImpl for that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationForecastTargetDao;
import in.oblaro.academia.server.entity.ApplicationForecastTarget;

import org.springframework.stereotype.Repository;

@Repository("applicationForecastTargetDao")
public class ApplicationForecastTargetDaoImpl extends GenericDAOImpl<ApplicationForecastTarget, Long> implements  ApplicationForecastTargetDao{

	public ApplicationForecastTargetDaoImpl() {
		super(ApplicationForecastTarget.class);
	}

}
