/*
 * Declares data access for UserAcademyLocationProgram entities through GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserAcademyLocationProgram;

import java.util.List;

public interface UserAcademyLocationProgramDAO extends GenericDAO<UserAcademyLocationProgram, Long> {

    /**
     * Returns every program row under one user academy location id.
     */
    List<UserAcademyLocationProgram> findByUserAcademyLocation(Long userAcademyLocationId);
}
