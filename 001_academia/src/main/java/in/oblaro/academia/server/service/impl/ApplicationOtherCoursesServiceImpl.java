/*
 * Spring service for the other-courses records of an application; it exposes its DAO to the
 * generic base class through getBaseDAO and adds one lookup by application id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationOtherCoursesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationOtherCourses;
import in.oblaro.academia.server.service.ApplicationOtherCoursesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationOtherCoursesService")
public class ApplicationOtherCoursesServiceImpl extends GenericServiceImpl<ApplicationOtherCourses> implements ApplicationOtherCoursesService {

	@Autowired
	@Qualifier("applicationOtherCoursesDAO")
	private ApplicationOtherCoursesDAO applicationOtherCoursesDAO;

	ApplicationOtherCoursesServiceImpl() {
	}
	
	@Override
	public GenericDAO<ApplicationOtherCourses, Long> getBaseDAO() {
		return this.applicationOtherCoursesDAO;
	}

	/**
	 * Runs read-only, joining a caller's transaction when there is one or opening one otherwise,
	 * and returns the DAO's list for the given application id as is.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationOtherCourses> findByApplicationId(Long applicationId) {
		return this.applicationOtherCoursesDAO.findByApplicationId(applicationId);
	}
}
