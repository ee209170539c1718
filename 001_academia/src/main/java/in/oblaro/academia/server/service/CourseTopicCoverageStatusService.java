/*
 * Declares the coverage status service with only the inherited GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseTopicCoverageStatus;

public interface CourseTopicCoverageStatusService extends GenericService<CourseTopicCoverageStatus> {

}
