/*
 * Declares mapping reads that each take a whole WSBusinessRuleCourseMapping. One returns the
 * matching entities and one returns a boxed Boolean, which callers should null-check before
 * unboxing. A third returns Long ids for a business rule id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BusinessRuleCourseMapping;
import in.oblaro.academia.server.model.WSBusinessRuleCourseMapping;

import java.util.List;

public interface BusinessRuleCourseMappingDAO extends GenericDAO<BusinessRuleCourseMapping, Long> {

	List<BusinessRuleCourseMapping> findRuleCourseMapping(WSBusinessRuleCourseMapping to);

	Boolean findRuleCourseMappingForCourse(WSBusinessRuleCourseMapping to);

	List<Long> findCVByBusinessRule(Long businessRuleId);

}
