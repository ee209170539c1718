/*
 * Declares a GenericService contract for ResourceAcademyLocationProgram with one method returning
 * a list of these entities for a resource id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceAcademyLocationProgram;

import java.util.List;

public interface ResourceAcademyLocationProgramService extends GenericService<ResourceAcademyLocationProgram> {

	List<ResourceAcademyLocationProgram> findByResourceId(Long resourceId);
	
	
}
