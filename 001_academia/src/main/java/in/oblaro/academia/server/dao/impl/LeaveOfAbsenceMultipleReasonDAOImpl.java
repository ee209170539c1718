/*
 * Queries LeaveOfAbsenceMultipleReason rows, each linking a leave-of-absence request detail to a
 * reason. One method returns the rows for a single detail. The other returns the distinct reason
 * values for an admission and period.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LeaveOfAbsenceMultipleReasonDAO;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceMultipleReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("leaveOfAbsenceMultipleReasonDAO")
public class LeaveOfAbsenceMultipleReasonDAOImpl extends GenericIDGenDAOImpl<LeaveOfAbsenceMultipleReason, Long> implements LeaveOfAbsenceMultipleReasonDAO{

	public LeaveOfAbsenceMultipleReasonDAOImpl() {
		super(LeaveOfAbsenceMultipleReason.class);
	}

	@Override
	public List<LeaveOfAbsenceMultipleReason> findAllGridData(DataListCriteria dataListCriteria,
			List<String> columnsInOrderToSort) {
		return null;
	}

	@Override
	public List<LeaveOfAbsenceMultipleReason> findByLeaveOfAbsenceRequestDetailId(Long leaveOfAbsenceDetailId) {
		Criteria criteria = getCriteria();
		// The detail join is inner, so only rows attached to a detail are seen. The reason join is
		// left outer, so rows with no reason are still returned.
		criteria.createAlias("leaveOfAbsenceRequestDetail", "leaveOfAbsenceRequestDetail", JoinType.INNER_JOIN); 
		criteria.createAlias("leaveOfAbsenceReason", "leaveOfAbsenceReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("leaveOfAbsenceRequestDetail.id", leaveOfAbsenceDetailId));
		return criteria.list();
	}

	@Override
	public List<String> findByAdmIdandPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("leaveOfAbsenceRequestDetail", "leaveOfAbsenceRequestDetail", JoinType.INNER_JOIN); 
		criteria.createAlias("leaveOfAbsenceReason", "leaveOfAbsenceReason", JoinType.LEFT_OUTER_JOIN);
		// The admission and period filters are optional, and with both null the reasons across
		// every request detail are returned.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("leaveOfAbsenceRequestDetail.admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("leaveOfAbsenceRequestDetail.period.id", periodId));
		}
		// Projecting only the reason value with distinct turns the result into unique strings, so
		// a reason used on several details appears once. Because the reason join is left outer,
		// rows without a reason can add a null entry.
		criteria.setProjection(Projections.distinct(Projections.property("leaveOfAbsenceReason.value")));
		return criteria.list();

	}

}
