/*
 * Scholarship course service bean: generic operations inherited from GenericServiceImpl work
 * through the ScholarshipCourseDAO that getBaseDAO returns, and the course lookup by scholarship
 * program ids goes straight to that DAO.
 */
package in.oblaro.academia.server.scholarship.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ScholarshipCourse;
import in.oblaro.academia.server.scholarship.dao.ScholarshipCourseDAO;
import in.oblaro.academia.server.scholarship.service.ScholarshipCourseService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ScholarshipCourseService Implementation class
 * 
 *
 */
@Service("scholarshipCourseService")
public class ScholarshipCourseServiceImpl extends GenericServiceImpl<ScholarshipCourse> implements ScholarshipCourseService {

	/**
	 * Chosen by the bean name scholarshipCourseDAO rather than by type alone.
	 */
	@Autowired
	@Qualifier("scholarshipCourseDAO")
	private ScholarshipCourseDAO scholarshipCourseDAO;

	@Override
	public GenericDAO<ScholarshipCourse, Long> getBaseDAO() {
		return scholarshipCourseDAO;
	}

	/**
	 * Read-only; joins the caller's transaction if there is one, otherwise opens its own. The
	 * program id list is not checked here, so empty or null input is left to the DAO.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ScholarshipCourse> findScholarshipCoursesByScholPrograms(List<Long> scholarshipPrograms) {
		return scholarshipCourseDAO.findScholarshipCoursesByScholPrograms(scholarshipPrograms);
	}

	

	
}
