/*
 * Serves business attribute ranges: a filtered, paged list, and a check that a range does not
 * share a bound with an existing one. Both methods inner-join each range to its rule and to the
 * rule's attribute type, so ranges without either are never seen.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BusinessRuleAttributesRangeDAO;
import in.oblaro.academia.server.entity.BusinessAttributeRange;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("businessRuleAttributesRangeDAO")
public class BusinessRuleAttributesRangeDAOImpl extends GenericDAOImpl<BusinessAttributeRange, Long>
		implements BusinessRuleAttributesRangeDAO {

	public BusinessRuleAttributesRangeDAOImpl() {
		super(BusinessAttributeRange.class);
	}

	@Override
	public List<BusinessAttributeRange> rangeListGridData(final DataListCriteria dataListCriteria, final Long attributeTypeId, final Long attributeRuleId) {

		Criteria criteria = getCriteria(BusinessAttributeRange.class);

		criteria.createAlias("businessAttributeRule", "businessAttributeRule");
		criteria.createAlias("businessAttributeRule.attributeType", "attributeType");

		// Null type or rule ids are ignored, so passing both as null lists every range.
		if(attributeTypeId != null) {
			criteria.add(Restrictions.eq("attributeType.id", attributeTypeId));
		}

		if(attributeRuleId != null) {
			criteria.add(Restrictions.eq("businessAttributeRule.id", attributeRuleId));
		}

		if(dataListCriteria != null){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return criteria.list();
	}

	@Override
	public boolean checkBusinessRangeListUniqueness(final Long attributeTypeId, final Long attributeRuleId, final Double rangeFrom, final Double rangeTo) {
		Criteria criteria = getCriteria(BusinessAttributeRange.class);

		criteria.createAlias("businessAttributeRule", "businessAttributeRule");
		criteria.createAlias("businessAttributeRule.attributeType", "attributeType");

		// A match on either bound counts as a clash, because the disjunction ORs the two
		// equalities. For input 10 to 20, an existing range 10 to 15 clashes; 20 to 30 does not,
		// since neither its from nor its to equals the matching input bound.
		if(rangeFrom != null && rangeTo != null) {

			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.eq("rangeFrom", rangeFrom))
					.add(Restrictions.eq("rangeTo", rangeTo));

			criteria.add(nameDisjunction);

			if (attributeTypeId != null) {
				criteria.add(Restrictions.eq("attributeType.id", attributeTypeId));
			}

			if (attributeRuleId != null) {
				criteria.add(Restrictions.eq("businessAttributeRule.id", attributeRuleId));
			}
		}

		// True means no row matched, so the range is unique. When either bound is null the query
		// has no filter, so the result is true only if no range rows exist at all.
		if(executeCriteria(criteria).isEmpty()) {
			return true;
		}else {
			return false;
		}
	}

}
