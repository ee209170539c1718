/*
 * Declares a UserAcademyLocationProgramCourse service that adds one list lookup, keyed by a user
 * academy location id, to GenericService's inherited members.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.UserAcademyLocationProgramCourse;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface UserAcademyLocationProgramCoursesService extends GenericService<UserAcademyLocationProgramCourse> {

	List<UserAcademyLocationProgramCourse> findByUserAcademyLocationId(Long userAcademyLocationId);


}
