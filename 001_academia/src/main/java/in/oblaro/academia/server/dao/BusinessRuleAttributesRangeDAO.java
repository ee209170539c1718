/*
 * Declares a grid of BusinessAttributeRange rows scoped by academy location and business rule,
 * plus a uniqueness check.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BusinessAttributeRange;

import java.util.List;

public interface BusinessRuleAttributesRangeDAO  extends GenericDAO<BusinessAttributeRange, Long> {

	List<BusinessAttributeRange> rangeListGridData(DataListCriteria dataListCriteria, Long loggedAcademyLocationId, Long businessRuleId);

	/**
	 * The range bounds are boxed Doubles, and the answer is a primitive boolean, so it is never
	 * null.
	 */
	boolean checkBusinessRangeListUniqueness(Long businessRuleAttributesId , Long businessAttributeId,Double fromValue,Double toValue);	

}
