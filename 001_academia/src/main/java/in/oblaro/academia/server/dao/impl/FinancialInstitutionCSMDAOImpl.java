/*
 * Repository for financial institution records. findAllFinancialInstitution runs a criteria with
 * no restrictions or ordering, so it returns every row in whatever order the database yields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FinancialInstitutionCSMDAO;
import in.oblaro.academia.server.entity.FinancialInstitutionCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("financialInstitutionCSMDAO")
public class FinancialInstitutionCSMDAOImpl extends GenericDAOImpl<FinancialInstitutionCSM, Long>
		implements FinancialInstitutionCSMDAO {

	public FinancialInstitutionCSMDAOImpl() {
		super(FinancialInstitutionCSM.class);
	}

	@Override
	public List<FinancialInstitutionCSM> findAllFinancialInstitution() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

}
