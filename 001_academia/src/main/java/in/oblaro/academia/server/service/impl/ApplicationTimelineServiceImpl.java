/*
 * Wires the timeline DAO into the generic service base and adds no methods beyond supplying that
 * base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationTimelineDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationTimeline;
import in.oblaro.academia.server.service.ApplicationTimelineService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("applicationTimelineService")
public class ApplicationTimelineServiceImpl extends GenericServiceImpl<ApplicationTimeline> implements ApplicationTimelineService {

	
	ApplicationTimelineServiceImpl(){
	    super();
	  }
	/**
	 * Chosen by the bean name applicationTimelineDAO and returned from getBaseDAO.
	 */
	@Autowired
    @Qualifier("applicationTimelineDAO")
    private ApplicationTimelineDAO applicationTimelineDAO;

	@Override
	public GenericDAO<ApplicationTimeline, Long> getBaseDAO() {
		return this.applicationTimelineDAO;
	}

	
}
