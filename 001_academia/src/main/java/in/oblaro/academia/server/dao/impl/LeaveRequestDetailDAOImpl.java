/*
 * Finds the leave request details behind a student's absence. Each detail is joined to its service
 * request and requester, and the absence date is matched against the detail's requested date
 * range. One method returns a single detail for one user. The other returns a projected requester
 * id, request status code and withdrawn flag for a list of students, optionally narrowed to a time
 * window.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LeaveRequestDetailDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("leaveRequestDetailDAO")
public class LeaveRequestDetailDAOImpl extends GenericDAOImpl<LeaveRequestDetail, Long>
		implements LeaveRequestDetailDAO {
	public LeaveRequestDetailDAOImpl() {
		super(LeaveRequestDetail.class);
	}

	@Override
	public LeaveRequestDetail leaveRequestDetailByUserIdAndAbsentDate(Long userId, Date absentDate) {
		Criteria criteria = getCriteria();
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("requester.id", userId));

		// A detail matches when the absent date lies within its fromDate to toDate range, with
		// both ends inclusive.
		Criterion firstCase = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.le("fromDate", absentDate), Restrictions.ge("toDate", absentDate)));
		Criterion secondCase = Restrictions.conjunction().add(
				Restrictions.and(Restrictions.gt("fromDate", absentDate), Restrictions.lt("fromDate", absentDate)));
		Criterion thirdCase = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.gt("toDate", absentDate), Restrictions.lt("toDate", absentDate)));
		Criterion completeCase = Restrictions.disjunction().add(firstCase).add(secondCase).add(thirdCase);
		criteria.add(completeCase);
		// When several requests match, ascending order on isWithdrawn puts the lowest-sorting flag
		// value first. The limit of one returns only that row and keeps uniqueResult from throwing
		// on multiple matches.
		criteria.addOrder(Order.asc("serviceRequest.isWithdrawn"));
		criteria.setMaxResults(1);

		return (LeaveRequestDetail) criteria.uniqueResult();
	}
	
	
	@Override
	public List<NameValueModel> findleaveRequestDetailByUserIdAndAbsentDate(List<Long> studentIdList, Date absentDate, Date fromTime, Date toTime) {
		Criteria criteria = getCriteria();
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("requester.id", studentIdList));
		Criterion firstCase = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.le("fromDate", absentDate), Restrictions.ge("toDate", absentDate)));
		// When both times are given, a detail must either cover the whole window or carry no times
		// at all. For example, with fromTime 10:00 and toTime 11:00, a 09:00–12:00 leave matches
		// and a 10:30–12:00 leave does not. If either time is null, only the date range applies.
		if(fromTime!=null && toTime!=null) {
		Criterion secondCase = Restrictions.conjunction().add(
				Restrictions.and(Restrictions.le("fromTime", fromTime), Restrictions.ge("toTime", toTime)));
		Criterion thirdCase = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.isNull("fromTime"), Restrictions.isNull("toTime")));
		Criterion completeCase = Restrictions.disjunction().add(secondCase).add(thirdCase);
		criteria.add(completeCase);
		}
		criteria.add(firstCase);
		// Each matching request gives its own row, so the same student id can appear more than
		// once with different status codes or withdrawn flags.
		Map<String, String> map = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		map.put("requester.id", "id");
		map.put("requestStatus.code", "code");
		map.put("serviceRequest.isWithdrawn", "check");

		DAOUtil.transformResultListToBeanClass(criteria, map, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

}
