/*
 * Spring service for course reading types. It injects the named DAO, returns it from getBaseDAO,
 * and passes through the DAO's reading type list in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseReadTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseReadType;
import in.oblaro.academia.server.service.CourseReadTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseReadTypeService")
public class CourseReadTypeServiceImpl extends GenericServiceImpl<CourseReadType> implements CourseReadTypeService {

		
	/**
	 * Injected by the bean name courseReadTypeDAO, and null in any instance not built by the
	 * container.
	 */
	@Autowired
	@Qualifier("courseReadTypeDAO")
	private CourseReadTypeDAO courseReadTypeDAO;

	CourseReadTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CourseReadType, Long> getBaseDAO() {
		return courseReadTypeDAO;
	}

	/**
	 * Takes no filter. The transaction is read-only and is joined or opened as needed.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseReadType> getCourseReadTypeList() {
		return courseReadTypeDAO.getCourseReadTypeList();
	}

	
}
