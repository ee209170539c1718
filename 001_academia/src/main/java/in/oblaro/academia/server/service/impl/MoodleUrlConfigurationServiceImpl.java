/*
 * Serves MoodleUrlConfiguration entities, exposing the generic service through its DAO plus one
 * query, getAcademyLocationAndUrl. That query returns the DAO's list as it is, inside a read-only
 * transaction that joins any transaction already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MoodleUrlConfigurationDAO;
import in.oblaro.academia.server.entity.MoodleUrlConfiguration;
import in.oblaro.academia.server.service.MoodleUrlConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("moodleUrlConfigurationService")
public class MoodleUrlConfigurationServiceImpl extends GenericServiceImpl<MoodleUrlConfiguration> implements MoodleUrlConfigurationService {
	
	@Autowired
	private MoodleUrlConfigurationDAO moodleUrlConfigurationDAO;
	
	MoodleUrlConfigurationServiceImpl() {
		super();
	}
	
	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MoodleUrlConfiguration> getAcademyLocationAndUrl() {
        return moodleUrlConfigurationDAO.getAcademyLocationAndUrl();
    }
	
	
	/**
	 * Gives the inherited generic operations the URL configuration DAO, which is the same one the
	 * query above uses.
	 */
	@Override
	public GenericDAO<MoodleUrlConfiguration, Long> getBaseDAO(){
		return moodleUrlConfigurationDAO;
	}
}
