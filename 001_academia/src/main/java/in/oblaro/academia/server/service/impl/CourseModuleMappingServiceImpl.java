/*
 * Spring service for course-to-module mappings. It injects the named mapping DAO and hands it back
 * through getBaseDAO for the generic base. It offers two read-only lookups by course id: one
 * returns WSSubjectMapping models and the other returns CourseModuleMapping entities, and the DAO
 * answers both.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSSubjectMapping;
import in.oblaro.academia.server.dao.CourseModuleMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseModuleMapping;
import in.oblaro.academia.server.service.CourseModuleMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseModuleMappingService")
public class CourseModuleMappingServiceImpl extends GenericServiceImpl<CourseModuleMapping> implements CourseModuleMappingService {

	/**
	 * Injected by bean name and null until the container sets it, so the delegating methods only
	 * work on a container-built instance.
	 */
	@Autowired
	@Qualifier("courseModuleMappingDAO")
	private CourseModuleMappingDAO courseModuleMappingDAO;

	CourseModuleMappingServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CourseModuleMapping, Long> getBaseDAO() {
		return courseModuleMappingDAO;
	}
	
	/**
	 * Gives the DAO's WSSubjectMapping list for the course, inside a read-only transaction that is
	 * joined or opened as needed.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSSubjectMapping> findAllModuleMappingForCourse(Long courseId) {
		return courseModuleMappingDAO.findAllModuleMappingForCourse(courseId);
	}

	/**
	 * Entity counterpart of the lookup above for the same course id, also in a read-only
	 * transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseModuleMapping> findMappingWithCourse(Long courseId) {		
		return courseModuleMappingDAO.findMappingWithCourse(courseId);
	}

}
