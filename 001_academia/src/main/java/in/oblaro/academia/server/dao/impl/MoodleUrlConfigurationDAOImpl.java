/*
 * Lists every MoodleUrlConfiguration row with its academy location joined, through the generic
 * base DAO.
 */
package in.oblaro.academia.server.dao.impl;

import org.springframework.stereotype.Repository;
import in.oblaro.academia.server.dao.MoodleUrlConfigurationDAO;
import in.oblaro.academia.server.entity.MoodleUrlConfiguration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.sql.JoinType;

/**
 * DAO Impl class for {@link MoodleUrlConfiguration}
 *
 */
@Repository("moodleUrlConfigurationDAO")
public class MoodleUrlConfigurationDAOImpl extends GenericDAOImpl<MoodleUrlConfiguration, Long> implements MoodleUrlConfigurationDAO {

	public MoodleUrlConfigurationDAOImpl() {
		super(MoodleUrlConfiguration.class);
	}

	@Override
	public List<MoodleUrlConfiguration> getAcademyLocationAndUrl() {
		Criteria criteria = getCriteria();
		// The left outer join keeps configurations that have no academy location, and with no
		// filter applied the whole table is returned.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}

}
