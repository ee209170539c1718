/*
 * Declares a GenericDAO for CourseModuleMapping with two list methods: WSSubjectMapping rows for
 * one course id, and CourseModuleMapping entities for one program id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSSubjectMapping;
import in.oblaro.academia.server.entity.CourseModuleMapping;

import java.util.List;

public interface CourseModuleMappingDAO extends GenericDAO<CourseModuleMapping,Long>{

	List<WSSubjectMapping> findAllModuleMappingForCourse(Long courseId);
	
	List<CourseModuleMapping> findMappingWithCourse(Long programId);

	

}
