/*
 * Looks up a user's TempEmployeeLeave row, optionally restricted to one leave date.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TempEmployeeDAO;
import in.oblaro.academia.server.entity.TempEmployeeLeave;

import java.util.Date;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("tempEmployeeDAO")
public class TempEmployeeDAOImpl extends GenericDAOImpl<TempEmployeeLeave, Long> implements TempEmployeeDAO {

	public TempEmployeeDAOImpl() {
		super(TempEmployeeLeave.class);
	}

	/**
	 * uniqueResult returns null when nothing matches and throws when several rows do. Several
	 * matches are most likely when date is null, since then every leave row of the user qualifies.
	 */
	@Override
	public TempEmployeeLeave checkWhetherUserOnLeave(Long userId, Date date) {
		Criteria criteria = getCriteria(TempEmployeeLeave.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", userId));
		if(date!=null)
			criteria.add(Restrictions.eq("leaveDate", date));
		return (TempEmployeeLeave) criteria.uniqueResult();
	}

}
