/*
 * Looks up discount codes with Hibernate Criteria queries built on the inherited getCriteria
 * helpers. It offers three queries: a list filtered by discount kind, a list of every code, and a
 * single lookup by code. Both list queries sort by the discountCode property in ascending order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.server.dao.DiscountCodeDAO;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("discountCodeDAO")
public class DiscountCodeDAOImpl extends GenericDAOImpl<DiscountCode, Long> implements DiscountCodeDAO {

	public DiscountCodeDAOImpl() {
		super(DiscountCode.class);
	}

	@Override
	public List<DiscountCode> findAllDiscountsByDiscountType(String discountType, DiscountType type) {

		Criteria criteria = getCriteria();

		// The string is matched ignoring case, and either argument can pick a branch. The first
		// branch that matches adds the only flag. For example, discountType "fixed" with type
		// PERCENTAGE still filters on whetherPercentage, because the first branch accepts the
		// enum. RULE_BASED can only be chosen through the string. When nothing matches, no flag is
		// added and every code is returned.
		if ((StringUtils.isNotBlank(discountType) && discountType.equalsIgnoreCase("PERCENTAGE"))
				|| (type != null && type == DiscountType.PERCENTAGE)) {
			criteria.add(Restrictions.eq("whetherPercentage", true));
		} else if ((StringUtils.isNotBlank(discountType) && discountType.equalsIgnoreCase("FIXED"))
				|| (type != null && type == DiscountType.FIXED_AMOUNT)) {
			criteria.add(Restrictions.eq("whetherFixedAmount", true));
		} else if (StringUtils.isNotBlank(discountType) && discountType.equalsIgnoreCase("RULE_BASED")) {
			criteria.add(Restrictions.eq("whetherRuleBased", true));
		} else if ((StringUtils.isNotBlank(discountType) && discountType.equalsIgnoreCase("ADHOC"))
				|| (type != null && type == DiscountType.ADHOC)) {
			criteria.add(Restrictions.eq("whetherAdhoc", true));
		}

		criteria.addOrder(Order.asc("discountCode"));
		return criteria.list();
	}

	@Override
	public List<DiscountCode> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(DiscountCode.class);

		criteria.addOrder(Order.asc("discountCode"));

		return criteria.list();
	}

	@Override
	public DiscountCode findByCode(String code) {
		Criteria criteria = getCriteria();

		// A null or blank code adds no restriction. uniqueResult then runs over the whole table:
		// it gives null when the table is empty and throws when the table holds more than one row.
		if (StringUtils.isNotBlank(code)) {
			criteria.add(Restrictions.eq("discountCode", code));
		}

		return (DiscountCode) criteria.uniqueResult();
	}
}
