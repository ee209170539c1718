/*
 * Spring service bean for course group completions that adds no queries of its own. It only
 * supplies the injected CourseGroupCompletionDAO as its base DAO and declares no transactions
 * here.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseGroupCompletionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseGroupCompletion;
import in.oblaro.academia.server.service.CourseGroupCompletionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Course Group Completion Service Implementations 
 */

@Service("courseGroupCompletionService")
public class CourseGroupCompletionServiceImpl extends GenericServiceImpl<CourseGroupCompletion> implements CourseGroupCompletionService {
	/**
	 * Spring fills this field with the bean named courseGroupCompletionDAO after the empty
	 * constructor has run.
	 */
	@Autowired
	@Qualifier("courseGroupCompletionDAO")
	private CourseGroupCompletionDAO courseGroupCompletionDAO;
	CourseGroupCompletionServiceImpl(){
		
	}

	@Override
	public GenericDAO<CourseGroupCompletion, Long> getBaseDAO() {
		return courseGroupCompletionDAO;
	}

}
