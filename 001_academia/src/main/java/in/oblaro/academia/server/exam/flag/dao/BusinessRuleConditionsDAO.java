/*
 * Declares queries for BusinessRuleConditions entities keyed by Long. They return condition ids
 * for one business rule or one course result condition, condition models for many business rules
 * at once, and attribute ranges for a collection of ids.
 */
package in.oblaro.academia.server.exam.flag.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessRuleConditions;
import in.oblaro.academia.server.model.BusinessRuleConditionsModel;
import in.oblaro.academia.server.model.WSBusinessAttributeRange;

import java.util.Collection;
import java.util.List;

public interface BusinessRuleConditionsDAO extends GenericDAO<BusinessRuleConditions, Long> {

	List<Long> findAllBRConditionsbyBusinessRule(Long id);

	List<BusinessRuleConditionsModel> findAllBusinessRuleConditions(Collection<Long> businessIds);

	List<WSBusinessAttributeRange> findAllBusinessAttributeRange(Collection<Long> ids);

	List<Long> findAllCourseResultConditions(Long courseResultConditionId);

}
