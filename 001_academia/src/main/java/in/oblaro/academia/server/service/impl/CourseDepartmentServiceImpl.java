/*
 * Spring service bean named courseDepartmentService that answers course-department lookups by
 * passing each call straight to an injected CourseDepartmentDAO. Every query method runs in a
 * read-only transaction with REQUIRED propagation. It joins a caller's open transaction or
 * otherwise starts its own. It keeps no state besides the DAO reference.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseDepartmentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseDepartment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseDepartmentService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Course Department Service Impl
 */

@Service("courseDepartmentService")
public class CourseDepartmentServiceImpl extends GenericServiceImpl<CourseDepartment> implements CourseDepartmentService {

	/**
	 * Spring fills this field with the bean named courseDepartmentDAO after construction, so the
	 * constructor must not touch it.
	 */
	@Autowired
	@Qualifier("courseDepartmentDAO")
	private CourseDepartmentDAO courseDepartmentDAO;

	CourseDepartmentServiceImpl() {
	}

	/**
	 * Returns the injected DAO as the base DAO for CourseDepartment; it is still null if called
	 * before injection.
	 */
	@Override
	public GenericDAO<CourseDepartment, Long> getBaseDAO() {
		return courseDepartmentDAO;
	}


	/**
	 * The DAO builds the rows as untyped maps, and the list is returned without change or copying.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getAllCourseDepartment(Long courseId) {
		return courseDepartmentDAO.getAllCourseDepartment(courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getActiveUserALCourseDepartment(List<Long> academyLocationIds, String name) {
		return courseDepartmentDAO.getActiveUserALCourseDepartment(academyLocationIds, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getALCourseDepartment(List<Long> academyLocationIds) {
		return courseDepartmentDAO.getALCourseDepartment(academyLocationIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getCourseDepartmentsByCourseIds(List<Long> courseIds) {
		return courseDepartmentDAO.getCourseDepartmentsByCourseIds(courseIds);
	}

}
