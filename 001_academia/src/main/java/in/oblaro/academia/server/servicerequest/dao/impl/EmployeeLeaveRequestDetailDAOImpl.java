/*
 * Reads the leave detail rows of employee leave service requests through the Criteria queries
 * inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.EmployeeLeaveRequestDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveRequestDetail;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("employeeLeaveRequestDetailDAO")
public class EmployeeLeaveRequestDetailDAOImpl extends GenericDAOImpl<EmployeeLeaveRequestDetail, Long> implements EmployeeLeaveRequestDetailDAO {
	public EmployeeLeaveRequestDetailDAOImpl() {
		super(EmployeeLeaveRequestDetail.class);
	}
	@Override
	public List<EmployeeLeaveRequestDetail> findByRequestId(Long requestId) {
		Criteria criteria=getCriteria(EmployeeLeaveRequestDetail.class);
		// The left outer join on serviceRequest keeps detail rows that have no linked request,
		// which matters when requestId is null.
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		// A null requestId adds no filter, so the query returns every detail row rather than none.
		if(requestId!=null) {
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		}
		return executeCriteria(criteria);

	}
}
