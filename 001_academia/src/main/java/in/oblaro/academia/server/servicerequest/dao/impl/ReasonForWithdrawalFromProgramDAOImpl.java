/*
 * Lists the reasons that can be used for withdrawal from a program: only rows whose
 * withdrawalFromActiveProgram flag is true, sorted by value, with the built query passed to the
 * generic DAO to run.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ReasonForWithdrawalFromProgram;
import in.oblaro.academia.server.servicerequest.dao.ReasonForWithdrawalFromProgramDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("reasonForWithdrawalFromProgramDAO")
public class ReasonForWithdrawalFromProgramDAOImpl extends GenericDAOImpl<ReasonForWithdrawalFromProgram, Long>
		implements ReasonForWithdrawalFromProgramDAO {

	public ReasonForWithdrawalFromProgramDAOImpl() {
		super(ReasonForWithdrawalFromProgram.class);
	}

	@Override
	public List<ReasonForWithdrawalFromProgram> findAllActiveReasonForProgramWithdrawal() {
		final Criteria criteria = getCriteria();
		// Rows whose flag is false or null are both left out, because equality with TRUE is never
		// met by a null column.
		criteria.add(Restrictions.eq("withdrawalFromActiveProgram", Boolean.TRUE));
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
