/*
 * Reads login history for alumni users. findAlumniUserHistoryByUserId returns that user's history
 * rows whose logoutTime is null, meaning logins with no recorded logout.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AlumniUserLoginHistoryDAO;
import in.oblaro.academia.server.entity.AlumniUserLoginHistory;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("alumniUserLoginHistoryDAO")
public class AlumniUserLoginHistoryDAOImpl extends GenericDAOImpl<AlumniUserLoginHistory, Long> implements AlumniUserLoginHistoryDAO {
	public AlumniUserLoginHistoryDAOImpl() {
		super(AlumniUserLoginHistory.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AlumniUserLoginHistory> findAlumniUserHistoryByUserId(Long alumniUserId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("alumniUser.id", alumniUserId));
		// The result may hold several open rows, or none.
		criteria.add(Restrictions.isNull("logoutTime"));
		
		return (List<AlumniUserLoginHistory>) executeCriteria(criteria);
	}
	
	
}
