/*
 * Loads one lack-of-attendance service request by id, together with its detail, the detail's
 * courses, its voluntary documents and its execution detail, through one Hibernate Criteria query.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.LackOfAttendanceServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.LackOfAttendanceServiceRequest;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("lackOfAttendanceServiceRequestDAO")
public class LackOfAttendanceServiceRequestDAOImpl extends GenericIDGenDAOImpl<LackOfAttendanceServiceRequest, Long>
		implements LackOfAttendanceServiceRequestDAO {

	public LackOfAttendanceServiceRequestDAOImpl() {
		super(LackOfAttendanceServiceRequest.class);
	}

	@Override
	public LackOfAttendanceServiceRequest findByRequestId(Long id) {
		Criteria criteria = getCriteria();

		// Left outer joins keep a request in the result even when it has no detail, courses,
		// documents or execution entry. uniqueResult returns null when the id matches nothing.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.courses", "courses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		return (LackOfAttendanceServiceRequest) criteria.uniqueResult();
	}

}
