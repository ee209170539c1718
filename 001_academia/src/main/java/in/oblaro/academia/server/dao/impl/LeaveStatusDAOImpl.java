/*
 * Looks up LeaveStatus rows by their leaveStatus name, either a single status by name or all
 * statuses sorted alphabetically by that name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LeaveStatusDAO;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("leaveStatusDAO")
public class LeaveStatusDAOImpl extends GenericDAOImpl<LeaveStatus, Long> implements LeaveStatusDAO {
	public LeaveStatusDAOImpl() {
		super(LeaveStatus.class);
	}

	@Override
	public LeaveStatus findDefaultLeaveStatus(String leaveStatusType) {
		Criteria crt = getCriteria();
		// When the argument holds no wildcard characters, ilike acts as a case-insensitive exact
		// match. uniqueResult gives null when no status matches and throws when several do.
		crt.add(Restrictions.ilike("leaveStatus", leaveStatusType));
		return (LeaveStatus) crt.uniqueResult();
	}
	
	@Override
	public List<LeaveStatus> findAll() throws AcademiaApplicationException {
		Criteria crt = getCriteria();
		crt.addOrder(Order.asc("leaveStatus"));
		return executeCriteria(crt);
	}
}
