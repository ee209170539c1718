/*
 * Declares CourseCESM lookups on GenericDAO with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseCESM;

import java.util.List;

public interface CourseCESMDAO extends GenericDAO<CourseCESM, Long> {

	/**
	 * Returns an Integer from two ids rather than a boolean.
	 */
	Integer checkDependencyExitOrNot(Long id, Long id2);

	/**
	 * Returns one record for a name string, whereas findCESMByName returns a list.
	 */
	CourseCESM findByName(String examStatus);

	List<CourseCESM> findCESMByName(String status);

	List<CourseCESM> findAllCourseCESMByProgramCESMId(String status, Long programCESMId);

	List<CourseCESM> findByProgramCESMId(Long categoryProgramId);

	List<CourseCESM> findAllCourseCESMRoleByCourseCESMId(Long aimCreated, String type);

}
