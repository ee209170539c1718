/*
 * Declares a service over LearningAllowanceCSMMapping entities with no members beyond
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LearningAllowanceCSMMapping;

public interface LearningAllowanceCSMMappingService extends GenericService <LearningAllowanceCSMMapping>{
}
