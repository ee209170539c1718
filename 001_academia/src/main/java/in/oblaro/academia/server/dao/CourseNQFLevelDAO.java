/*
 * Declares a GenericDAO for CourseNQFLevel with a Long-returning dependency check that takes
 * nqfLevelId, and a lookup by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseNQFLevel;

public interface CourseNQFLevelDAO  extends GenericDAO<CourseNQFLevel, Long>{

	public Long checkDependencyExitorNot(Long nqfLevelId);
	
	public CourseNQFLevel findByName(String name);
	
}
