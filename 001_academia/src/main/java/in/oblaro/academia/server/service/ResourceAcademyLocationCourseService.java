/*
 * Declares a GenericService contract for ResourceAcademyLocationCourse with one method returning a
 * list of these entities for a resource id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceAcademyLocationCourse;

import java.util.List;

public interface ResourceAcademyLocationCourseService extends GenericService<ResourceAcademyLocationCourse> {

	List<ResourceAcademyLocationCourse> findByResourceId(Long resourceId);
	
}
