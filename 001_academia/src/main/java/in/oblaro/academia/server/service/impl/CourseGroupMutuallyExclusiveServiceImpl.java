/*
 * Spring service bean that fetches CourseGroupMutuallyExclusive rows for a course group id. It
 * passes the id to an injected CourseGroupMutuallyExclusiveDAO inside a read-only transaction with
 * REQUIRED propagation.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseGroupMutuallyExclusiveDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;
import in.oblaro.academia.server.service.CourseGroupMutuallyExclusiveService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Course Group Mutually Exclusive Service Implementations 
 */

@Service("courseGroupMutuallyExclusiveService")
public class CourseGroupMutuallyExclusiveServiceImpl extends GenericServiceImpl<CourseGroupMutuallyExclusive> implements CourseGroupMutuallyExclusiveService {

	/**
	 * Package-private, so code in the same package can set it directly. Spring fills it with the
	 * bean named courseGroupMutuallyExclusiveDAO.
	 */
	@Autowired
	@Qualifier("courseGroupMutuallyExclusiveDAO")
	CourseGroupMutuallyExclusiveDAO courseGroupMutuallyExclusiveDAO;
	
	CourseGroupMutuallyExclusiveServiceImpl() {
	}

	@Override
	public GenericDAO<CourseGroupMutuallyExclusive, Long> getBaseDAO() {
		return courseGroupMutuallyExclusiveDAO;
	}

	/**
	 * Returns the DAO's list unchanged, and the group id goes through without a null check.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroupMutuallyExclusive> findAllMutuallyExclusiveCourseGroup(Long courseGroupId) {
		return courseGroupMutuallyExclusiveDAO.findAllMutuallyExclusiveCourseGroup(courseGroupId);
	}

}
