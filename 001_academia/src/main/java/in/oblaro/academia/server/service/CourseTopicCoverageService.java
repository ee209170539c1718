/*
 * Declares the topic coverage service. It offers a coverage lookup returning a raw Map and a batch
 * update that takes an id, an AttendanceStatus and a list of CourseTopicCoverage entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.server.entity.CourseTopicCoverage;

import java.util.List;
import java.util.Map;

public interface CourseTopicCoverageService extends GenericService<CourseTopicCoverage> {

	Map findTopicCoverage(Long courseId, Long sectionId, Long academicTermId, Long organizationId, Long sesionId);

	void update(Long admissionApplicationId, AttendanceStatus template, List<CourseTopicCoverage> entity);

}
