/*
 * Loads every survey setup configuration row with its academy location joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SurveySetupConfigurationDAO;
import in.oblaro.academia.server.entity.SurveySetupConfiguration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("surveySetupConfigurationDAO")
public class SurveySetupConfigurationDAOImpl extends GenericDAOImpl<SurveySetupConfiguration, Long>
		implements SurveySetupConfigurationDAO {

	public SurveySetupConfigurationDAOImpl() {
		super(SurveySetupConfiguration.class);
	}
	
	@Override
	public List<SurveySetupConfiguration> findAcademyLoactionAndURL() {
		Criteria criteria = getCriteria();
		// A left outer join keeps configurations that have no academy location, and no restriction
		// is added, so the whole table is returned.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}

	
}
