/*
 * Declares a UserAcademyLocationProgram service that adds one list lookup by location id to
 * GenericService's inherited members.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.UserAcademyLocationProgram;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface UserAcademyLocationProgramService extends GenericService<UserAcademyLocationProgram> {
	List<UserAcademyLocationProgram> findByUserAcademyLocation(Long locationId);
}
