/*
 * Reads the reasons attached to program transfer request details, on top of GenericIDGenDAOImpl.
 * One query returns the reason rows of a single detail; another returns distinct reason values
 * across transfer requests, narrowed by optional requester, term and period.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramTransferMultipleReasonDAO;
import in.oblaro.academia.server.entity.ProgramTransferMultipleReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programTransferMultipleReasonDAO")
public class ProgramTransferMultipleReasonDAOImpl extends GenericIDGenDAOImpl<ProgramTransferMultipleReason, Long>
		implements ProgramTransferMultipleReasonDAO {

	public ProgramTransferMultipleReasonDAOImpl() {
		super(ProgramTransferMultipleReason.class);
	}

	@Override
	public List<ProgramTransferMultipleReason> findAllGridData(DataListCriteria dataListCriteria,
			List<String> columnsInOrderToSort) {
		return null;
	}

	/**
	 * Inner join on the detail means rows without one are never returned; the reason is
	 * left-joined so reason-less rows remain.
	 */
	@Override
	public List<ProgramTransferMultipleReason> findByProgramTransferRequestDetailId(Long programTransferDetailId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programTransferRequestDetail", "programTransferRequestDetail", JoinType.INNER_JOIN);
		criteria.createAlias("programTransferReason", "programTransferReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programTransferRequestDetail.id", programTransferDetailId));
		return criteria.list();
	}
	
	/**
	 * Each null argument drops its filter, so with all three null the distinct values come from
	 * every detail that has a service request.
	 */
	@Override
	public List<String> findByAdmIdandAcademicTermId(Long studentId, Long academicTermId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programTransferRequestDetail", "programTransferRequestDetail", JoinType.INNER_JOIN);
		criteria.createAlias("programTransferRequestDetail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("programTransferReason", "programTransferReason", JoinType.LEFT_OUTER_JOIN);
		if(studentId != null) {
			criteria.add(Restrictions.eq("serviceRequest.requester.id", studentId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("programTransferRequestDetail.academicTerm.id", academicTermId));	
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programTransferRequestDetail.toPeriod.id", periodId));
		}
		// The distinct projection returns reason value strings rather than entities; since the
		// reason is left-joined, a row without one can add a null entry.
		criteria.setProjection(Projections.distinct(Projections.property("programTransferReason.value")));
		return criteria.list();
	}

}
