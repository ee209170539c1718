/*
 * Service contract for CourseCESMRoles entities attached to a CourseCESM id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseCESMRoles;

import java.util.List;

public interface CourseCESMRolesService extends GenericService<CourseCESMRoles> {
    List<WSNameValue> findByCourseCesmId(Long CourseCesmId);

    /**
     * The save and update methods share the same inputs, a CourseCESM id and a list of category
     * ids, and both return a Long.
     */
    Long saveCourseCESMRoles(Long CourseCesmId, List<Long> categoryIds);

    Long updateCourseCESMRoles(Long CourseCesmId, List<Long> categoryIds);

}
