/*
 * Data access for GradesGroup entities keyed by Long, plus one list query that takes a Long id and
 * a group name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GradesGroup;

import java.util.List;

public interface GradesGroupDAO extends GenericDAO<GradesGroup, Long> {

	List<GradesGroup> findAllByGroupId(Long Id, String groupName);

}
