/*
 * Reads service request payment details that are linked to an online course enrollment. One method
 * returns the pay-later flag and bill id of the newest request for a student; the other returns
 * all details for one enrollment.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentServiceRequestPayDetailsDAO;
import in.oblaro.academia.server.entity.StudentServiceRequestPayDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentServiceRequestPayDetailsDAO")
public class StudentServiceRequestPayDetailsDAOImpl extends GenericDAOImpl<StudentServiceRequestPayDetails, Long> implements StudentServiceRequestPayDetailsDAO{

	public StudentServiceRequestPayDetailsDAOImpl() {
		super(StudentServiceRequestPayDetails.class);
	}

	/**
	 * The inner join drops details without an enrollment. Ordering by id descending and keeping
	 * one row selects the newest matching detail.
	 */
	@Override
	public Map<String, Object> findIsPayLater(Long studentId, Long serviceRequestId) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("onlineCourseEnrollmentMaster", "onlineCourseEnrollmentMaster", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("onlineCourseEnrollmentMaster.studentId", studentId));
		criteria.add(Restrictions.eq("serviceRequestId", serviceRequestId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		Map<String, String> projections = new HashMap<>();
		projections.put("onlineCourseEnrollmentMaster.isPayLater", "isPayLater");
		projections.put("billId", "billId");
		DAOUtil.createProjection(criteria, projections);
		// The projection makes uniqueResult yield a map with the keys isPayLater and billId, or
		// null when nothing matches.
		return (Map)criteria.uniqueResult();
	}

	/**
	 * Although the join is an outer join, the equality filter on the enrollment id means only
	 * details with that enrollment come back.
	 */
	@Override
	public List<StudentServiceRequestPayDetails> findByOnlineCourseEnrollmentMasterId(Long onlineCourseEnrollmentMasterId) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("onlineCourseEnrollmentMaster", "onlineCourseEnrollmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("onlineCourseEnrollmentMaster.id", onlineCourseEnrollmentMasterId));
		return criteria.list();
	}

}
