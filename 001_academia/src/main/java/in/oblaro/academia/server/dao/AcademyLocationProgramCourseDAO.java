/*
 * Declares Long-keyed persistence for AcademyLocationProgramCourse entities, adding lookups by a
 * single academy location id and by a set of academy location ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocationProgramCourse;

import java.util.List;
import java.util.Set;

public interface AcademyLocationProgramCourseDAO extends GenericDAO<AcademyLocationProgramCourse, Long> {
	
	List<AcademyLocationProgramCourse> findByAcademyLocationId(Long academyLocationId);
	
	List<AcademyLocationProgramCourse> findAllAcademyLocationProgramCourses(Set<Long> applicationAcademyLocationIds);
}
