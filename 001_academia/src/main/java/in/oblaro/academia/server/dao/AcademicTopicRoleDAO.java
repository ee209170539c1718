/*
 * Data access for academic topic role entities, with one lookup returning the role links for a
 * given topic id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademicTopicRole;

import java.util.List;

public interface AcademicTopicRoleDAO extends GenericDAO<AcademicTopicRole, Long>{

	List<AcademicTopicRole> findByAcademicTopicId(Long academicTopicId);
	
}
