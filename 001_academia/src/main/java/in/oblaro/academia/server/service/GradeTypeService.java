/*
 * Adds three GradeType lookups to the generic service: one result for a gradeType string, and two
 * list queries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GradeType;

import java.util.List;

public interface GradeTypeService extends GenericService<GradeType> {

	GradeType findByGradeType(String gradeType);
	
	List<GradeType> findSpecialGradeType();

	List<GradeType> findAll(String gradeType);
	
}
