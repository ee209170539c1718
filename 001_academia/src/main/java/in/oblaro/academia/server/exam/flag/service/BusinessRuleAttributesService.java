/*
 * Declares the operations on business attribute rules and their score ranges, on top of the
 * generic service for BusinessAttributeRule. Writes and deletes report their outcome as a String
 * code rather than by throwing. The find and grid methods return lists.
 */
package in.oblaro.academia.server.exam.flag.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BusinessAttributeRule;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBusinessAttributeRange;
import in.oblaro.academia.server.model.WSBusinessAttributeRule;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface BusinessRuleAttributesService extends GenericService<BusinessAttributeRule>{

	/**
	 * Yields Success, DUPLICATE_ATTRIBUTE_RULE when the DAO reports the name as not unique for the
	 * attribute type, or an exception message.
	 */
	public String create(WSBusinessAttributeRule wsbusinessAttributeRule);
	
	public String updateAttributeRule(WSBusinessAttributeRule wsbusinessAttributeRule);

	public String createRange(WSBusinessAttributeRange wsbussiessattributerange);
	
	public String updateRange(WSBusinessAttributeRange wSBusinessAttributeRange);

	public List<WSNameValue> findAllAttributeType(String name);

	public List<WSNameValue> findAllAttributeRange(String name);

	public List<BusinessAttributeRule> ruleListGridData(DataListCriteria datalistCriteria, Long academyLocationId, Long attributeTypeId);

	public List<NameValueModel> findAllAttributeRule(String name, Long attributeTypeId);

	public List<WSBusinessAttributeRange> rangeListGridData(DataListCriteria dataListCriteria, Long attributeTypeId, Long attributeRuleId);
	
	/**
	 * Yields upper-case SUCCESS, unlike create, or else INVALID_RULE_ID, DEPENDENCY_EXISTS,
	 * RULE_NOT_FOUND or an exception message.
	 */
	public String deleteAttributeRule(Long attributeRuleId, Long attributeTypeId);

	public String deleteAttributeRangeWithFlagValidation(Long businessAttributeRuleId, Long id);

}
