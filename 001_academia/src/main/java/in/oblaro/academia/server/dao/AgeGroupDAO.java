/*
 * Declares AgeGroup persistence through GenericIDGenDAO keyed by Long, redeclaring findById and
 * adding a student id lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AgeGroup;

import java.util.List;

public interface AgeGroupDAO extends GenericIDGenDAO<AgeGroup, Long>  {
	
	@Override
	public AgeGroup findById(Long entityId);

	List<Long> findStudentsByAgeGroup(Long ageGroupId, Long actualProgId);
}
