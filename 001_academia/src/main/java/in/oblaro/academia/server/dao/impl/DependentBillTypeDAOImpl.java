/*
 * Gives read access to dependent bill types and lists them all, sorted by name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DependentBillTypeDAO;
import in.oblaro.academia.server.entity.DependentBillType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository(value = "dependentBillTypeDAO")
public class DependentBillTypeDAOImpl extends GenericDAOImpl<DependentBillType, Long> implements DependentBillTypeDAO {
	
	public DependentBillTypeDAOImpl() {
		super(DependentBillType.class);
	}
	/**
	 * Builds the criteria for DependentBillType explicitly and runs list() directly, sorted
	 * ascending by name, so "Hostel" comes before "Transport".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DependentBillType> findAll() throws AcademiaApplicationException {
		final Criteria criteria = getCriteria(DependentBillType.class);
		criteria.addOrder(Order.asc("name"));
		return criteria.list();
	}
}
