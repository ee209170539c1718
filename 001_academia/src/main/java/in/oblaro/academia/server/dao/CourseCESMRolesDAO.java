/*
 * Declares a list lookup of CourseCESMRoles by one Long id on top of GenericDAO with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseCESMRoles;

import java.util.List;

public interface CourseCESMRolesDAO extends GenericDAO<CourseCESMRoles, Long> {

	List<CourseCESMRoles> findByCourseCesmId(Long courseId);

}
