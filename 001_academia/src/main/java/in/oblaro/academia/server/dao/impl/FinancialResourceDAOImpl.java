/*
 * Returns every FinancialResource row, without filter, order or paging.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FinancialResourceDAO;
import in.oblaro.academia.server.entity.FinancialResource;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("financialResourceDAO")
public class FinancialResourceDAOImpl extends GenericDAOImpl<FinancialResource, Long> implements FinancialResourceDAO {

	public FinancialResourceDAOImpl() {

		super(FinancialResource.class);
	}

	@Override
	public List<FinancialResource> findAllFinancialResource() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

}
