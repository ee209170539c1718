/*
 * Service contract for CourseCESM entities, with name searches and lookups by program CESM id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseCESM;

import java.util.List;

public interface CourseCESMService extends GenericService<CourseCESM> {
    /**
     * Returns an Integer rather than a boolean, so callers interpret the number themselves.
     */
    Integer checkDependencyExitOrNot(Long id, Long AcademyId);

    CourseCESM findByName(String name);

    /**
     * Returns a list for a name, whereas findByName returns a single entity.
     */
    List<CourseCESM> findCESMByName(String name);

    List<CourseCESM> findAllCourseCESMByProgramCESMId(String name, Long programCESMId);

    List<CourseCESM> findByProgramCESMId(Long programCESMId);

    List<CourseCESM> findAllCourseCESMRoleByCourseCESMId(Long courseCESMId, String name);

}
