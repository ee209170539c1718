/*
 * Lists the DiscountTypePercentage rows that belong to one Discount. It joins the discount
 * association, filters on its id and runs the query through the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DiscountTypePercentageDAO;
import in.oblaro.academia.server.entity.DiscountTypePercentage;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("rawtypes")
@Repository("discountTypePercentageDAO")
public class DiscountTypePercentageDAOImpl extends GenericDAOImpl<DiscountTypePercentage, Long> implements DiscountTypePercentageDAO {


	public DiscountTypePercentageDAOImpl() {
		super(DiscountTypePercentage.class);
	}

	@Override
	public List<DiscountTypePercentage> findByDiscountId(Long discountId) {
		Criteria criteria = getCriteria(DiscountTypePercentage.class);
		// The join is a left outer join, but the equality test on discount.id means rows without a
		// discount can never match.
		criteria.createAlias("discount", "discount", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("discount.id", discountId));
		return executeCriteria(criteria);
	}
}
