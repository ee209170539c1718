/*
 * Fetches the online enrollment rows that belong to one online enrollment master, using the
 * Criteria support inherited from the base DAO, and returns them in the order the query yields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OnlineEnrollmentDAO;
import in.oblaro.academia.server.entity.OnlineEnrollment;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "onlineEnrollmentDAO")
public class OnlineEnrollmentDAOImpl extends GenericDAOImpl<OnlineEnrollment, Long>
		implements OnlineEnrollmentDAO {

	public OnlineEnrollmentDAOImpl() {
		super(OnlineEnrollment.class);
		
	}
	
	@Override
	public List<OnlineEnrollment> findOnlineEnrollByOnlineEnrollMsterId(Long masterId){
		final Criteria criteria = getCriteria();
		// The left join by alias exposes the master's id to the equality filter.
		criteria.createAlias("onlineEnrollmentMaster", "onlineEnrollmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("onlineEnrollmentMaster.id", masterId));
		return criteria.list();
	}

}
