/*
 * Service contract for CourseAdditionalInformation entities, adding one lookup by course id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseAdditionalInformation;

public interface CourseAdditionalInformationService extends GenericService<CourseAdditionalInformation> {
	public CourseAdditionalInformation findByCourseId(Long courseId);
}
