/*
 * Spring service for course NQF level records. It injects the named DAO, returns it from
 * getBaseDAO, and forwards a dependency check by master id and a lookup by name to that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseNQFLevelDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseNQFLevel;
import in.oblaro.academia.server.service.CourseNQFLevelService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseNQFLevelService")
public class CourseNQFLevelServiceImpl extends GenericServiceImpl<CourseNQFLevel> implements CourseNQFLevelService {

	
	/**
	 * Package-private field injected by bean name. It stays null unless the container builds this
	 * object.
	 */
	@Autowired
	@Qualifier("courseNQFLevelDAO")
	CourseNQFLevelDAO courseNQFLevelDAO;
	
	CourseNQFLevelServiceImpl() {
	}

	@Override
	public GenericDAO<CourseNQFLevel, Long> getBaseDAO() {

		return courseNQFLevelDAO;
	}

	/**
	 * Runs in a read-only transaction and returns the DAO's Long for the given master id
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly=true,propagation = Propagation.REQUIRED)
	public Long checkDependencyExitorNot(Long masterId) {
		return courseNQFLevelDAO.checkDependencyExitorNot(masterId);
	}

	@Override
	public CourseNQFLevel findByName(String courseNQFLevelName) {
		return courseNQFLevelDAO.findByName(courseNQFLevelName);
	}

		
}
