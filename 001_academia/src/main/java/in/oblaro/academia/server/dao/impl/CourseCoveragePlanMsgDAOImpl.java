/*
 * Spring repository for CourseCoveragePlanMsg entities. It adds to the inherited generic DAO one
 * query, which fetches the messages belonging to a list of course coverage plans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseCoveragePlanMsgDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlanMsg;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("courseCoveragePlanMsgDAO")
public class CourseCoveragePlanMsgDAOImpl extends GenericDAOImpl<CourseCoveragePlanMsg, Long> implements CourseCoveragePlanMsgDAO {

	public CourseCoveragePlanMsgDAOImpl() {
		super(CourseCoveragePlanMsg.class);
	}
	
	@Override
	public List<CourseCoveragePlanMsg> findAllCourseCoveragePlanMsgByCCPId(List<Long> CourseCoveragePlanId) {
		Criteria criteria =this.getCriteria(CourseCoveragePlanMsg.class);
		// Filters on the plain courseCoveragePlanId property, not an association, so a message is
		// returned when that value is any of the given ids.
		criteria.add(Restrictions.in("courseCoveragePlanId", CourseCoveragePlanId));
		return criteria.list();

	}
}
