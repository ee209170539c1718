/*
 * Declares data access for UserAcademyLocationProgramCourse entities through GenericDAO with Long
 * ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserAcademyLocationProgramCourse;

import java.util.List;

public interface UserAcademyLocationProgramCoursesDAO extends GenericDAO<UserAcademyLocationProgramCourse,Long> {

    /**
     * Starts from a user id.
     */
    List<UserAcademyLocationProgramCourse> findValidUALPCByUser(Long userId);

    /**
     * Starts from a user academy location id.
     */
    List<UserAcademyLocationProgramCourse> findByUserAcademyLocationId(Long userAcademyLocId);


}
