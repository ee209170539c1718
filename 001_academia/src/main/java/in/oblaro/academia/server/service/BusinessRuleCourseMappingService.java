/*
 * Offers only the inherited GenericService operations for BusinessRuleCourseMapping.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BusinessRuleCourseMapping;

public interface BusinessRuleCourseMappingService extends GenericService<BusinessRuleCourseMapping> {
}
