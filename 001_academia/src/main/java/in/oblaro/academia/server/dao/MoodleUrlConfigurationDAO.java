/*
 * Data-access contract for MoodleUrlConfiguration keyed by Long, adding one list query for academy
 * locations and their URLs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MoodleUrlConfiguration;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface MoodleUrlConfigurationDAO extends GenericDAO<MoodleUrlConfiguration,Long>{
	public List<MoodleUrlConfiguration> getAcademyLocationAndUrl();
}
