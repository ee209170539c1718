/*
 * Handles the URL rows attached to an academic topic. It hands the URL DAO to its generic base and
 * adds one lookup that returns every URL of a topic, which ApplicationAcademicTopicServiceImpl
 * uses to compare URLs on update and to collect them on delete.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationAcademicTopicUrlDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicUrl;
import in.oblaro.academia.server.service.ApplicationAcademicTopicUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationAcademicTopicUrlService")
public class ApplicationAcademicTopicUrlServiceImpl extends GenericServiceImpl<ApplicationAcademicTopicUrl> implements ApplicationAcademicTopicUrlService{
	
	ApplicationAcademicTopicUrlServiceImpl(){
		super();
	}
	@Autowired
	@Qualifier("applicationAcademicTopicUrlDAO")
	private ApplicationAcademicTopicUrlDAO applicationAcademicTopicUrlDAO;
	
	@Override
	public GenericDAO<ApplicationAcademicTopicUrl, Long> getBaseDAO() {
		return applicationAcademicTopicUrlDAO;
	}

	/**
	 * With REQUIRED propagation, calls from the topic service's update and delete join their
	 * existing write transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationAcademicTopicUrl> findUrlsByAcademicTopicId(Long applicationAcademicTopicId) {
		return applicationAcademicTopicUrlDAO.findAcademicTopicUrl(applicationAcademicTopicId);
	}

}
