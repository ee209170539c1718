/*
 * Implements the attribute rule and range service. It keeps rule names unique per attribute type,
 * keeps the score ranges under one rule from sharing a score or overlapping, and checks for
 * dependents before deleting. Incoming models are mapped to entities with Dozer, except in
 * updateAttributeRule, which loads the stored rule and changes only its name. Each write answers
 * with a String: Success or SUCCESS, a fixed error code, or a caught exception's message. Each
 * public method runs in a Spring transaction, read-only for lookups.
 */
package in.oblaro.academia.server.exam.flag.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AttributeTypeDAO;
import in.oblaro.academia.server.dao.BusinessRuleAttributesRangeDAO;
import in.oblaro.academia.server.entity.AttributeType;
import in.oblaro.academia.server.entity.BusinessAttributeRange;
import in.oblaro.academia.server.entity.BusinessAttributeRule;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleAttributesDAO;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleAttributesService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBusinessAttributeRange;
import in.oblaro.academia.server.model.WSBusinessAttributeRule;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("businessRuleAttributesService")
public class BusinessRuleAttributesServiceImpl extends GenericServiceImpl<BusinessAttributeRule> implements BusinessRuleAttributesService {

	/**
	 * Returned by create and updateAttributeRule when the DAO reports the rule name as taken for
	 * its attribute type.
	 */
	private static final String DUPLICATE_ATTRIBUTE_RULE = "DUPLICATE_ATTRIBUTE_RULE";

	/**
	 * Used only by the two delete methods, which log the exception before returning its message.
	 */
	private static final Logger logger = LoggerFactory.getLogger(BusinessRuleAttributesServiceImpl.class);

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BusinessRuleAttributesDAO businessRuleAttributesDAO;

	@Autowired
	private BusinessRuleAttributesRangeDAO businessRuleAttributesRangeDAO;
	
	@Autowired
	private AttributeTypeDAO attributeTypeDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String create(WSBusinessAttributeRule wsBusinessAttributeRule) {
		// Mapping happens before the try, so a mapping failure propagates as an exception instead
		// of becoming a returned message.
		BusinessAttributeRule businessAttributeRule = mapper.map(wsBusinessAttributeRule, BusinessAttributeRule.class);
		try {
			// A blank or null name skips both the uniqueness check and the insert, yet the method
			// still returns Success.
			if (StringUtils.isNotBlank(wsBusinessAttributeRule.getAttributeRuleName())) {
				Boolean isUnique = businessRuleAttributesDAO.findUniqueByRuleName(wsBusinessAttributeRule.getAttributeRuleName(),wsBusinessAttributeRule.getAttributeTypeId());
				if (isUnique) {
					businessRuleAttributesDAO.create(businessAttributeRule);
				} else {
					return DUPLICATE_ATTRIBUTE_RULE;
				}
			}
		} catch (Exception e) {
			// A failure in the check or the insert is returned as the exception's message rather
			// than rethrown.
			return e.getMessage();
		}
		return "Success";
	}


	/**
	 * findAllAttributeType for dropdown 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllAttributeType(String name) {
		List<AttributeType> attributes = attributeTypeDAO.findAllAttributes(name);
		List<WSNameValue> attributeList = new ArrayList<>();
		// Only code and id are copied into each WSNameValue, in the order the DAO returns them.
		attributes.stream().forEach(a -> {
		WSNameValue model  = new WSNameValue();
		model.setCode(a.getCode());
		model.setId(a.getId());
		attributeList.add(model);
		});			
		return attributeList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BusinessAttributeRule> ruleListGridData(DataListCriteria dataListCriteria, Long id, Long attributeTypeId) {
		return businessRuleAttributesDAO.ruleListGridData(dataListCriteria, id, attributeTypeId);
	}
	
	/**
	 * findAllAttributeRule for dropdown
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllAttributeRule(String type, Long attributeTypeId) {
		return businessRuleAttributesDAO.findAllAttributeRule(type, attributeTypeId);
	}

	/**
	 * RangeGrid
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBusinessAttributeRange> rangeListGridData(DataListCriteria dataListCriteria, Long attributeTypeId, Long attributeRuleId) {
		// Both ids are required; if either is null, an empty immutable list is returned without
		// querying.
		if (attributeTypeId != null && attributeRuleId != null) {
			List<BusinessAttributeRange> rangeGridlist = businessRuleAttributesRangeDAO.rangeListGridData(dataListCriteria, attributeTypeId, attributeRuleId);
			List<WSBusinessAttributeRange> returnRangeList = new ArrayList<>();
			// Each range is reduced to its bounds, score and id; attribute type and rule ids are
			// not set on the result.
			rangeGridlist.stream().forEach(model -> {
				WSBusinessAttributeRange wsBusinessAttributeRange = new WSBusinessAttributeRange();
				wsBusinessAttributeRange.setRangeFrom(model.getRangeFrom());
				wsBusinessAttributeRange.setRangeTo(model.getRangeTo());
				wsBusinessAttributeRange.setScore(model.getScore());
				wsBusinessAttributeRange.setId(model.getId());
				returnRangeList.add(wsBusinessAttributeRange);
			});
			return returnRangeList;
		}
		return Collections.emptyList();
	}

	/**
	 * CreateRange with condition 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createRange(WSBusinessAttributeRange wSBusinessAttributeRange) {

		BusinessAttributeRange businessAttributeRange = mapper.map(wSBusinessAttributeRange, BusinessAttributeRange.class);

		// Loads the existing ranges for the same attribute type and rule, with no list criteria,
		// and compares against them in memory.
		List<BusinessAttributeRange> ranges = businessRuleAttributesRangeDAO.rangeListGridData(null, wSBusinessAttributeRange.getAttributeTypeId(), wSBusinessAttributeRange.getAttributeRuleId());
		// Holds the first conflict code found; it stays unchanged only when no existing range
		// conflicts, which is the sole path to the insert.
		String value = "";
		
		// Each existing range is tested in turn: identical score and bounds first, then the same
		// score alone, then overlap, and the first hit ends the loop. Bounds are inclusive, and
		// the three overlap clauses catch a start inside, an end inside, or the new range
		// enclosing the old. Against an existing 10–20 with a different score, a new 20–30
		// conflicts because 20 ≤ 20, 5–30 conflicts by enclosing it, and 21–30 passes.
		for (BusinessAttributeRange range : ranges) {
			//input data is not unique
			if (wSBusinessAttributeRange.getScore() == range.getScore() && wSBusinessAttributeRange.getRangeFrom() == range.getRangeFrom() && wSBusinessAttributeRange.getRangeTo() == range.getRangeTo()) {
				value = "INPUT_DATA_IS_NOT_UNIQUE";
				break;
			}else if (wSBusinessAttributeRange.getScore() == range.getScore()) {

				//rule range score is not unique
				value = "RULE_RANGE_SCORE_IS_NOT_UNIQUE";
				break;
			} else if ((wSBusinessAttributeRange.getRangeFrom() >= range.getRangeFrom() && wSBusinessAttributeRange.getRangeFrom() <= range.getRangeTo())
					|| (wSBusinessAttributeRange.getRangeTo() >= range.getRangeFrom() && wSBusinessAttributeRange.getRangeTo() <= range.getRangeTo())
					||(wSBusinessAttributeRange.getRangeFrom() <= range.getRangeFrom() && wSBusinessAttributeRange.getRangeTo() >= range.getRangeTo())) {
				
				//rule range is not unique 
				value = "RULE_RANGE_IS_NOT_UNIQUE";
				break;
			}
		}
		if (value != "") {
			return value;
		}
		businessRuleAttributesRangeDAO.create(businessAttributeRange);  
		return "Success";
	}

	/**
	 * updateRange with condition 
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateRange(WSBusinessAttributeRange wSBusinessAttributeRange) {

		// The update writes this mapped copy of the input, not a record reloaded from storage.
		BusinessAttributeRange businessAttributeRange = mapper.map(wSBusinessAttributeRange, BusinessAttributeRange.class);
		List<BusinessAttributeRange> ranges = businessRuleAttributesRangeDAO.rangeListGridData(null,
				wSBusinessAttributeRange.getAttributeTypeId(), wSBusinessAttributeRange.getAttributeRuleId());
		String value = "";
		// Runs the same ordered checks as createRange, except that the stored row with the
		// incoming id is skipped. Without that skip, an edit that keeps its own score or bounds
		// would collide with itself. Every stored range needs a non-null id, since equals is
		// called on it.
		for (BusinessAttributeRange range : ranges) {
            // Skip comparing with the current record by ID
			if (range.getId().equals(wSBusinessAttributeRange.getId())) {
				 continue; 
			}
			// input data is not unique
			if (wSBusinessAttributeRange.getScore() == range.getScore() && wSBusinessAttributeRange.getRangeFrom() == range.getRangeFrom()
					&& wSBusinessAttributeRange.getRangeTo() == range.getRangeTo()) {
				value = "INPUT_DATA_IS_NOT_UNIQUE";
				break;
			} else if (wSBusinessAttributeRange.getScore() == range.getScore()) {
				// rule range score is not unique
				value = "RULE_RANGE_SCORE_IS_NOT_UNIQUE";
				break;
			} else if ((wSBusinessAttributeRange.getRangeFrom() >= range.getRangeFrom() && wSBusinessAttributeRange.getRangeFrom() <= range.getRangeTo())
					|| (wSBusinessAttributeRange.getRangeTo() >= range.getRangeFrom() && wSBusinessAttributeRange.getRangeTo() <= range.getRangeTo())
					|| (wSBusinessAttributeRange.getRangeFrom() <= range.getRangeFrom() && wSBusinessAttributeRange.getRangeTo() >= range.getRangeTo())) {
				// rule range is not unique
				value = "RULE_RANGE_IS_NOT_UNIQUE";
				break;
			}
		}
		if (value != "") {
			return value;
		} else {

			// Only update the existing record if validations pass
			businessRuleAttributesRangeDAO.update(businessAttributeRange);
			return "Success";

		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllAttributeRange(String name) {
		return businessRuleAttributesRangeDAO.findAll();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateAttributeRule(WSBusinessAttributeRule wsBusinessAttributeRule) {
		try {
			// As in create, a blank name skips the check and the update and still yields Success.
			if (StringUtils.isNotBlank(wsBusinessAttributeRule.getAttributeRuleName())) {
				// This check also receives the rule's own id, not just the name and type id used
				// by create.
				Boolean isUnique = businessRuleAttributesDAO.findUniqueByRuleNameUpdate(wsBusinessAttributeRule.getId(),wsBusinessAttributeRule.getAttributeRuleName(),wsBusinessAttributeRule.getAttributeTypeId());
				
				if (isUnique) {
					// Only the name is copied onto the loaded rule; the input's attribute type id
					// serves the check above but is not written.
					BusinessAttributeRule businessAttributeRuleUpdate = businessRuleAttributesDAO.findById(wsBusinessAttributeRule.getId());
					businessAttributeRuleUpdate.setAttributeRuleName(wsBusinessAttributeRule.getAttributeRuleName());
					businessRuleAttributesDAO.update(businessAttributeRuleUpdate);
				} else {
					return DUPLICATE_ATTRIBUTE_RULE;
				}
			}
		} catch (Exception e) {
			return e.getMessage();
		}
		return "Success";
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deleteAttributeRule(Long attributeRuleId, Long attributeTypeId) {
		try {
            if (attributeRuleId == null) {
                return "INVALID_RULE_ID";
            }

            // Check for dependencies
            boolean hasDependencies = businessRuleAttributesDAO.hasDependencies(attributeRuleId,attributeTypeId);
            // The dependency check runs before the rule is loaded, so DEPENDENCY_EXISTS takes
            // precedence over RULE_NOT_FOUND.
            if (hasDependencies) {
                return "DEPENDENCY_EXISTS";
            }

            BusinessAttributeRule businessAttributeRule = businessRuleAttributesDAO.findById(attributeRuleId);
            if (businessAttributeRule == null) {
                return "RULE_NOT_FOUND";
            }

            // Perform the deletion
            businessRuleAttributesDAO.delete(businessAttributeRule);
            // Success is spelled in upper case here and in the range delete, unlike the other
            // writes, so callers comparing strings must match the case.
            return "SUCCESS";

        } catch (Exception e) {
        	// Logged with its stack trace before the message is returned, unlike create and
        	// updateAttributeRule.
        	logger.error("Error : ", e);
            return e.getMessage();
        }
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deleteAttributeRangeWithFlagValidation(Long businessAttributeRuleId, Long id) {
		try {
			// Only the rule id is checked for null; the range id goes straight to findById.
			if (businessAttributeRuleId == null) {
				return "INVALID_RULE_ID";
			}

			// A calculated flag score on the rule blocks deleting any of its ranges, whichever
			// range id is given.
			boolean isFlagScoreExists = businessRuleAttributesDAO.isFlagScoreCalculated(businessAttributeRuleId);
			if (isFlagScoreExists) {
				return "DEPENDENCY_EXISTS";
			}

			// The range is found by its own id; the rule id served only the dependency check
			// above.
			BusinessAttributeRange businessAttributeRange = businessRuleAttributesRangeDAO.findById(id);
			if (businessAttributeRange == null) {
				return "RULE_NOT_FOUND";
			}

			businessRuleAttributesRangeDAO.delete(businessAttributeRange);
			return "SUCCESS";
		} catch (Exception e) {
			logger.error("Error : ", e);
			return e.getMessage();
		}
	}

}
