/*
 * Extends GenericIDGenService for AgeGroup, redeclaring findById and adding a query for student
 * IDs by age group and academy location.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AgeGroup;

import java.util.List;

public interface AgeGroupService extends GenericIDGenService<AgeGroup>{
	
	@Override
	public AgeGroup findById(Long AgeGroup);
	public List<Long> findStudentsByAgeGroup(Long ageGroup, Long academyLocationId);


}
