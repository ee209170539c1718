/*
 * Serves course outcome lookups as a Spring bean by handing each call straight to the injected
 * course outcome DAO, which also backs the inherited generic operations through getBaseDAO. Both
 * finders run in a read-only transaction that joins the caller's transaction if one is open or
 * starts one otherwise, and they return the DAO's list unchanged.
 */
package in.oblaro.academia.server.exam.obe.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.exam.obe.dao.ManageCourseOutcomeDAO;
import in.oblaro.academia.server.exam.obe.service.ManageCourseOutComesService;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("managecourseoutcomesservice")
public class ManageCourseOutComesServiceImpl extends GenericServiceImpl<CourseOutComes>
		implements ManageCourseOutComesService {

	@Autowired
	private ManageCourseOutcomeDAO manageCourseOutComesDAO;

	@Override
	public GenericDAO<CourseOutComes, Long> getBaseDAO() {
		return this.manageCourseOutComesDAO;
	}
	
	/**
	 * Returns the mapped outcomes for a single course id, while findByCourseIds below does the
	 * same for a list of course ids in one query.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<WSManageCourseOutcomeModel> findMapCourseOutCome(Long courseId){
		return manageCourseOutComesDAO.findMapCourseOutCome(courseId);
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<WSManageCourseOutcomeModel> findByCourseIds(List<Long> courseIds){
		return manageCourseOutComesDAO.findByCourseIds(courseIds);
	}

}
