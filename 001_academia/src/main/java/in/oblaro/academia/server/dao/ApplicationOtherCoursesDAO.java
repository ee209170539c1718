/*
 * Looks up ApplicationOtherCourses for one application id as a typed List, or for a list of ids as
 * a raw MultiMap.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationOtherCourses;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface ApplicationOtherCoursesDAO extends GenericDAO<ApplicationOtherCourses, Long> {

	public List<ApplicationOtherCourses> findByApplicationId(Long applicationId);

	/**
	 * The raw commons-collections MultiMap returns values as Object, so callers must cast what
	 * they read.
	 */
	public MultiMap findByApplicationIds(List<Long> applicationIdList);
	
	


}
