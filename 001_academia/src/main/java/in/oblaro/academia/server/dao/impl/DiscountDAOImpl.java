/*
 * Hibernate DAO for Discount entities. It inherits the generic operations from GenericDAOImpl and
 * overrides findAll so that every Discount is returned sorted by itemCode in ascending order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DiscountDAO;
import in.oblaro.academia.server.entity.Discount;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@SuppressWarnings("rawtypes")
@Repository("discountDAO")
public class DiscountDAOImpl extends GenericDAOImpl<Discount, Long> implements DiscountDAO {


	public DiscountDAOImpl() {
		super(Discount.class);
	}

	@Override
	public List<Discount> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(Discount.class);

		criteria.addOrder(Order.asc("itemCode"));

		return criteria.list();
	}
}
