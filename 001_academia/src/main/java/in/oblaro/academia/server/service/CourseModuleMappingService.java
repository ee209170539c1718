/*
 * Declares the service contract for CourseModuleMapping records. One lookup by course id returns
 * WSSubjectMapping models; the other, by module id, returns the mapping entities themselves.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSSubjectMapping;
import in.oblaro.academia.server.entity.CourseModuleMapping;

import java.util.List;

public interface CourseModuleMappingService extends GenericService<CourseModuleMapping> {

    List<WSSubjectMapping> findAllModuleMappingForCourse(Long courseId);

    List<CourseModuleMapping> findMappingWithCourse(Long moduleId);

}
