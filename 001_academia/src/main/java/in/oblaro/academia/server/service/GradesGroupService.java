/*
 * Adds to the generic GradesGroup service one list query taking an id and a type string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GradesGroup;

import java.util.List;

public interface GradesGroupService extends GenericService<GradesGroup> {

	List<GradesGroup> findAllByGroupId(Long id, String type);

}
