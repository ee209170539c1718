/*
 * Maps academic topics to roles on top of GenericService<AcademicTopicRole>; save and update both
 * take a list of role ids and return a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTopicRole;

import java.util.List;

public interface AcademicTopicRoleService extends GenericService<AcademicTopicRole>{

	public List<WSNameValue> findByAcademicTopicId(Long idLong);
	
	public Long saveAcademicTopicRole(Long academicTopicId, List<Long> roleIds);
	
	public Long updateAcademicTopicRole(Long idLong, List<Long> roleIds);
	
	/**
	 * Keyed by topic id rather than by a mapping id.
	 */
	public void deleteAcademicTopicRoleMappingByTopicId(Long topicId);
	
	
}
