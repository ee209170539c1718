/*
 * Declares a service over LearningAllowanceAcademyLocation entities that adds nothing to the
 * inherited GenericService members.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LearningAllowanceAcademyLocation;

public interface LearningAllowanceAcademyLocationService extends GenericService<LearningAllowanceAcademyLocation> {
}
