/*
 * Spring service bean for course group affiliations. Its single query runs read-only with REQUIRED
 * propagation and resolves a Long from an affiliation master id through the injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseGroupAffiliationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseGroupAffiliation;
import in.oblaro.academia.server.service.CourseGroupAffiliationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Course Group Affiliation Service Implementations 
 *  - findByCourseGroupAffiliationMasterId
 */
@Service("courseGroupAffiliationService")
public class CourseGroupAffiliationServiceImpl extends GenericServiceImpl<CourseGroupAffiliation> implements CourseGroupAffiliationService {

	/**
	 * Package-private field that Spring fills with the bean named courseGroupAffiliationDAO.
	 */
	@Autowired
	@Qualifier("courseGroupAffiliationDAO")
	CourseGroupAffiliationDAO courseGroupAffiliationDAO;
	
	CourseGroupAffiliationServiceImpl() {
	}
	
	@Override
	public GenericDAO<CourseGroupAffiliation, Long> getBaseDAO() {
		return courseGroupAffiliationDAO;
	}

	/**
	 * Returns a single Long, not an entity, exactly as the DAO produces it, and does not check the
	 * master id for null.
	 */
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public Long findByCourseGroupAffiliationMasterId(Long masterId) {
		return courseGroupAffiliationDAO.findByCourseGroupAffiliationMasterId(masterId);
	}

}
