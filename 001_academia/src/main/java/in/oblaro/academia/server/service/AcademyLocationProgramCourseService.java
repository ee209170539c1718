/*
 * Program-course links for academy locations, looked up either by one academy location id or by a
 * Set of ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocationProgramCourse;

import java.util.List;
import java.util.Set;

public interface AcademyLocationProgramCourseService extends GenericService<AcademyLocationProgramCourse>{

	public List<AcademyLocationProgramCourse> findByAcademyLocationId(Long academyLocationId);
	
	/**
	 * Takes a Set, so any duplicate ids are already collapsed before the call.
	 */
	public List<AcademyLocationProgramCourse> findAllAcademyLocationProgramCourses(Set<Long> uniquePrgrmCourseIds);

}
