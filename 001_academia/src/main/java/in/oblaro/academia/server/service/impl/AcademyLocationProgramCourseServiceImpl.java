/*
 * Reads the program-course links of academy locations, for one location or for a set of them. It
 * delegates to the injected AcademyLocationProgramCourseDAO in read-only transactions that join
 * any transaction the caller has open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademyLocationProgramCourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocationProgramCourse;
import in.oblaro.academia.server.service.AcademyLocationProgramCourseService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academyLocationProgramCourseService")
public class AcademyLocationProgramCourseServiceImpl extends GenericServiceImpl<AcademyLocationProgramCourse> implements AcademyLocationProgramCourseService {

	/**
	 * Injected by bean name; the package-private constructor below leaves it unset until Spring
	 * fills it after construction.
	 */
	@Autowired
	@Qualifier("academyLocationProgramCourseDAO")
	AcademyLocationProgramCourseDAO academyLocationProgramCourseDAO;

	AcademyLocationProgramCourseServiceImpl()
	{
	}
	@Override
	public GenericDAO<AcademyLocationProgramCourse, Long> getBaseDAO() {
		return academyLocationProgramCourseDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationProgramCourse> findByAcademyLocationId(Long academyLocationId) {
		return academyLocationProgramCourseDAO.findByAcademyLocationId(academyLocationId);
	}

	/**
	 * Takes a Set, so each location id is passed at most once, and results for all the given
	 * locations come back together from a single DAO call.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationProgramCourse> findAllAcademyLocationProgramCourses(Set<Long> academyLocationIds) {
		return academyLocationProgramCourseDAO.findAllAcademyLocationProgramCourses(academyLocationIds);
	}
	
}
