/*
 * Lists every withdrawal reason for application programs, sorted ascending by the value column, on
 * top of the generic DAO for that entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationProgramWithdrawReasonsDAO;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("applicationProgramWithdrawReasonsDAO")
public class ApplicationProgramWithdrawReasonsDAOImpl extends GenericDAOImpl<ApplicationProgramWithdrawReasons, Long> implements ApplicationProgramWithdrawReasonsDAO {

	public ApplicationProgramWithdrawReasonsDAOImpl() {
		super(ApplicationProgramWithdrawReasons.class);
	}


	@Override
	public List<ApplicationProgramWithdrawReasons> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(ApplicationProgramWithdrawReasons.class);
		// No restriction is added, so every row is returned; only the ordering is applied.
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}

}
