/*
 * Service contract for CourseAdditionalInformationStudent entities, adding nothing beyond
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseAdditionalInformationStudent;

public interface CourseAdditionalInformationStudentService extends GenericService<CourseAdditionalInformationStudent> {
	
	
}
