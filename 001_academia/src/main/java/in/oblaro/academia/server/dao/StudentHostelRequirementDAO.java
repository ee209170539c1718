/*
 * Persistence contract for StudentHostelRequirement keyed by Long, with a paged per-person list, a
 * redeclared findById and a bulk delete for one student id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentHostelRequirement;

import java.util.List;

public interface StudentHostelRequirementDAO extends GenericDAO<StudentHostelRequirement, Long> {

	List<StudentHostelRequirement> findByPersonId(Long studentId, DataListCriteria dataListCriteria);

	@Override
	StudentHostelRequirement findById(Long id);

	void deleteAllStudentHostelDetails(Long studentId);
	
	

}
